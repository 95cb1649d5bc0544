package com.bmob.btp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.datatype.BmobFile;

import com.bmob.btp.callback.UploadBatchListener;
import com.bmob.btp.constant.StatusCode;
import com.bmob.btp.server.UploadServer;
import com.bmob.btp.upload.FileUploader;
import com.bmob.db.UploadDatabase;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UploadClientTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private UploadServer server;

  /**
   * Keeps the last callback values. code stays null until onError fires, and the wait loop in
   * upload relies on that.
   */
  static class Heard implements UploadBatchListener {
    boolean finished;
    int progress;
    String[] names;
    String[] urls;
    BmobFile[] files;
    Integer code;
    String message;

    @Override
    public void onSuccess(boolean isFinish, String[] fileNames, String[] urls, BmobFile[] files) {
      finished = isFinish;
      names = fileNames;
      this.urls = urls;
      this.files = files;
    }

    @Override
    public void onProgress(int curIndex, int curPercent, int total, int totalPercent) {
      progress = totalPercent;
    }

    @Override
    public void onError(int code, String message) {
      this.code = code;
      this.message = message;
    }
  }

  @Before
  public void startServer() throws Exception {
    // The SDK is given the same key as the server, so the handshake succeeds; the refusal test
    // re-initializes with another key.
    server = UploadServer.start(context, "app-key");
    Bmob.initialize(context, "app-key");
  }

  @After
  public void stopServer() throws Exception {
    server.stop();
  }

  @Test
  public void picturesUploadWholeInOneBatch() throws Exception {
    // Sizes chosen around the buffer: three bytes, two buffers plus 100 bytes, and exactly three
    // buffers. The random bytes are fixed by seed 1, so every run sends the same data.
    byte[] big = new byte[UploadServer.BUFFER_SIZE * 2 + 100];
    new Random(1).nextBytes(big);
    byte[] plain = new byte[UploadServer.BUFFER_SIZE * 3];
    Arrays.fill(plain, (byte) 7);
    File[] pictures = {write("a.png", new byte[] {1, 2, 3}), write("b.jpg", big), write("c.bmp", plain)};
    Heard heard = upload(pictures);

    assertTrue(heard.finished);
    assertEquals(100, heard.progress);
    for (int i = 0; i < pictures.length; i++) {
      assertEquals(heard.names[i], heard.files[i].getFilename());
      assertEquals(heard.urls[i], heard.files[i].getUrl());
      // Each returned URL is a file URI of the stored copy, and that copy is compared byte for
      // byte with the source.
      byte[] stored = Files.readAllBytes(new File(URI.create(heard.urls[i])).toPath());
      assertArrayEquals(Files.readAllBytes(pictures[i].toPath()), stored);
      // A finished upload leaves no resume record for its path.
      assertFalse(UploadDatabase.getInstance(context).hasRecord(pictures[i].getPath()));
    }
    // the bitmap went compressed
    assertEquals(1, FileUploader.getInstance(context).getConfig().getCompressFlag());
  }

  @Test
  public void refusedHandshakeReachesOnError() throws Exception {
    Bmob.initialize(context, "other-key");
    Heard heard = upload(write("a.png", new byte[] {1}));

    // The cast unboxes code: if onError never fired, this fails with a NullPointerException rather
    // than an assertion message.
    assertNotEquals(StatusCode.Success.getValue(), (int) heard.code);
    assertEquals(StatusCode.describe(StatusCode.fromValue(heard.code)), heard.message);
    // A refused upload never calls onSuccess.
    assertNull(heard.names);
  }

  @Test
  public void missingFileReachesOnError() throws Exception {
    File gone = new File(context.getCacheDir(), "gone.png");
    Heard heard = upload(gone);

    assertEquals(StatusCode.SDK_ERROR_READ_FILE.getValue(), (int) heard.code);
    // The file was never created, so the read error comes from a missing file.
    assertFalse(gone.exists());
  }

  private File write(String name, byte[] bytes) throws Exception {
    File file = new File(context.getCacheDir(), name);
    Files.write(file.toPath(), bytes);
    return file;
  }

  private Heard upload(File... files) throws Exception {
    String[] paths = new String[files.length];
    for (int i = 0; i < files.length; i++) {
      paths[i] = files[i].getPath();
    }
    Heard heard = new Heard();
    UploadClient.uploadBatch(context, paths, heard);
    // Polls for up to 20 s in 10 ms steps, running main-looper work each time; stops at the finish
    // or the first error.
    for (long end = System.currentTimeMillis() + 20000; !heard.finished && heard.code == null
        && System.currentTimeMillis() < end; ) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return heard;
  }
}
