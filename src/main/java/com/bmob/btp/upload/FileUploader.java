/*
 * A process-wide singleton that holds the file info and upload config of the current upload.
 * prepareUpload registers the file in UploadDatabase and sets how many chunks remain. After that,
 * createUploadContent builds each chunk payload: it reads the chunk from disk, compresses it if
 * configured and prefixes a sign byte and the chunk number. markChunkSent and isAllChunksSent
 * track progress, and markFinished saves the server result. setConfig and setFileInfo must be
 * called before prepareUpload.
 */
package com.bmob.btp.upload;

import android.content.Context;

import com.bmob.btp.constant.UploadSign;
import com.bmob.btp.protocol.bean.FileInfo;
import com.bmob.btp.protocol.bean.UploadConfig;
import com.bmob.utils.BmobLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class FileUploader {

    /**
     * Volatile, so the double-checked creation below cannot publish a partly built instance.
     */
    private static volatile FileUploader instance = null;
    private static Object lock = new Object();
    private Context context;
    private FileInfo fileInfo;
    private UploadConfig config;
    /**
     * Counts down from the chunk total minus the start index. It is only reset by prepareUpload
     * and markFinished.
     */
    private int remainingChunks;
    private RandomAccessFile randomAccessFile;

    public static FileUploader getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new FileUploader();
                }
                // The context is set only while the instance is still null at the first check.
                // Later calls with another context keep the first one.
                instance.context = context;
            }
        }
        return instance;
    }

    public final UploadConfig getConfig() {
        return config;
    }

    public final void setConfig(UploadConfig config) {
        this.config = config;
    }

    public final void setFileInfo(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    private String getFilePath() {
        String filePath = null;
        if (fileInfo != null) {
            // 路径为空字符串时同样视为没有路径
            filePath = fileInfo.getFilePath();
            // An empty path is treated the same as no path.
            if ("".equals(filePath)) {
                filePath = null;
            }

        }
        return filePath;
    }

    public final String getFileName() {
        String fileName = null;
        if (fileInfo != null) {
            fileName = fileInfo.getFileName();// 上传文件名
            if ("".equals(fileName)) {
                fileName = null;
            }
        }
        return fileName;
    }

    public final long getFileSize() {
        return fileInfo != null ? fileInfo.getFileSize() : 0;
    }

    private int getSendType() {
        return config != null ? config.getSendType() : 0;// 支持的发送类型，
    }

    public final int getUploadMode() {
        return config != null ? config.getUploadMode() : 0;// 支持的上传模式
    }

    public final int getBufferSize() {
        // Falls back to 8192 bytes when no config is set.
        return config != null ? config.getBufferSize() : 8192;
    }

    /**
     * Rounds up the division of file size by buffer size. For example, 20000 bytes with 8192 gives
     * 2 full chunks plus a remainder of 3616, so 3. A file no larger than one buffer, including an
     * empty one, counts as 1.
     */
    public final int getChunkCount() {
        int result = 1;
        long fileSize = getFileSize();
        int bufferSize = getBufferSize();
        if (fileSize > bufferSize) {
            result = (int) (fileSize / bufferSize);
            int reminder = (int) (fileSize % bufferSize);
            if (reminder != 0) {
                result++;
            }
        }
        return result;
    }

    public final void prepareUpload() {
        int totalCount = getChunkCount();
        // A record is added only if none exists for this path, so resuming keeps the original
        // record.
        if (!com.bmob.db.UploadDatabase.getInstance(context).hasRecord(getFilePath()))
            com.bmob.db.UploadDatabase.getInstance(context).addRecord(fileInfo, getBufferSize());
        // config must be set here, or this throws NullPointerException.
        int sign = config.getSign();
        // For a RESUME sign, the value of config.getUploadMode() is used as the start index. For
        // example, 10 chunks with a start index of 4 leave 6 remaining.
        int startIndex = sign == UploadSign.RESUME ? config.getUploadMode() : 0;
        remainingChunks = totalCount - startIndex;
    }


    public final void markChunkSent() {
        // There is no lower bound. isAllChunksSent checks for exactly zero.
        remainingChunks--;
    }

    public final boolean isAllChunksSent() {
        return remainingChunks == 0;
    }

    public final void markFinished(String fileid, String block_signature) {
        remainingChunks = 0;
        // Zeroes the counter first, then stores the file id and block signature under the file
        // path.
        com.bmob.db.UploadDatabase.getInstance(context).saveResult(getFilePath(), fileid, block_signature);
    }


    /**
     * Opens the file for each chunk and closes it in finally. Any exception makes the method
     * return null.
     */
    private byte[] readFileChunk(int offset, int chunkSize) {
        byte[] buffer = null;
        try {
            randomAccessFile = new RandomAccessFile(new File(getFilePath()), "r");
            if (randomAccessFile == null)
                return null;
            long end = randomAccessFile.length();
            int byteCount;
            // The last chunk is cut at the end of the file. For example, a 20000-byte file read at
            // offset 16384 with size 8192 gives 3616 bytes.
            if ((offset + chunkSize) > end) {
                byteCount = (int) (end - offset);
            } else {
                byteCount = chunkSize;
            }
            buffer = new byte[byteCount];
            synchronized (buffer) {
                randomAccessFile.seek(offset);
                int readCount = 0; // Number of bytes read
                while (readCount < byteCount) {
                    int count = randomAccessFile
                            .read(buffer, readCount, byteCount - readCount);
                    // Stops at end of file. A short read is then copied into a smaller array, so
                    // the result holds only the bytes actually read.
                    if (count <= 0) {
                        break;
                    }
                    readCount += count;
                }
                if (readCount != buffer.length) {
                    if (readCount < 0)
                        throw new IllegalArgumentException("0 > " + readCount);
                    byte[] copy = new byte[readCount];
                    System.arraycopy(buffer, 0, copy, 0,
                            Math.min(buffer.length, readCount));
                    buffer = copy;
                }

            }
        } catch (Exception e) {
            // 出错时不返回缓冲区，上传内容也就为空
            buffer = null;
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return buffer;
    }

    // 读取文件块并组装上传内容
    public final byte[] createUploadContent(int chunkNumber) {
        byte[] sq_type_content = null;
        try {
            int chunkSize = getBufferSize();
            // The offset is the chunk number times the buffer size. For example, chunk 2 of 8192
            // starts at byte 16384.
            byte[] content = readFileChunk(chunkNumber * chunkSize, chunkSize);
            // A compress flag of 1 replaces the chunk with its compressed bytes. config must be
            // non-null here.
            if (config.getCompressFlag() == 1) {// 压缩上传的文件块
                ByteArrayInputStream bis = new ByteArrayInputStream(content);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                cn.bmob.v3.support.util.DataUtils.compress(bis, bos);
                content = bos.toByteArray();
                bos.flush();
                bos.close();
                bis.close();
            }
            // The first byte of the payload is the config sign, cast to a byte.
            byte sclen = (byte) (config != null ? config.getSign() : 0);
            int contentLength = content.length;
            byte[] sqtype = null;
            // Send type 0 uses intToBytes and 1 uses intToBytesCompact. Any other value leaves
            // sqtype null, which throws below and makes the method return null.
            if (getSendType() == 0) {
                sqtype = cn.bmob.v3.support.util.DataUtils.intToBytes(chunkNumber);
            } else if (getSendType() == 1) {
                sqtype = cn.bmob.v3.support.util.DataUtils.intToBytesCompact(chunkNumber);
            }
            // 构造一个 byte[] 包含：| 标志 | 块序号 | 内容 |
            int sqlen = sqtype.length;
            // For example, a chunk number encoded in 4 bytes with 8192 content bytes gives 1 + 4 +
            // 8192 = 8197 bytes.
            sq_type_content = new byte[1 + sqlen + contentLength];
            sq_type_content[0] = sclen;
            for (int i = 0; i < sqlen; i++) {
                sq_type_content[1 + i] = sqtype[i];
            }
            for (int i = 0; i < contentLength; i++) {
                sq_type_content[1 + sqlen + i] = content[i];
            }
        } catch (Exception e) {
            // A null chunk from readFileChunk or any encoding error ends here, and the method
            // returns null.
            BmobLog.i("createUploadContent  error:" + e.getMessage());
        }
        return sq_type_content;
    }

}
