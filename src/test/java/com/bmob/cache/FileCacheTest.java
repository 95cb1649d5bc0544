package com.bmob.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileCacheTest {

  @Test
  public void foldersSizeAndClearing() throws Exception {
    // The folder is made first because it is the cache root; mkdirs just returns false if it
    // already exists.
    File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bmob");
    dir.mkdirs();
    FileCache cache = new FileCache(dir);
    File thumbnail = cache.getThumbnail("t.png");
    File download = new File(cache.getDownloadDirectory(), "d.bin");
    Files.write(thumbnail.toPath(), new byte[10]);
    Files.write(download.toPath(), new byte[20]);

    assertEquals(new File(dir, "Thumbnail"), thumbnail.getParentFile());
    assertEquals(new File(dir, "Download").getAbsolutePath(), download.getParent());
    // 10 + 20 bytes: the size adds up the files in both folders.
    assertEquals(30, cache.getCacheSize());
    cache.clearCache();
    assertFalse(thumbnail.exists());
    assertFalse(download.exists());
    // Clearing removes the files themselves, leaving a size of 0.
    assertEquals(0, cache.getCacheSize());
  }
}
