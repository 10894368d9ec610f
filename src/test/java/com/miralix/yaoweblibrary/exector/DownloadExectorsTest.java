/*
 * Runs the download exectors against a TestFileServer that serves fixed payloads by path. It then
 * compares the saved files byte for byte in FileUtils' image, video and attachment folders.
 * download_images answers status 0 at once and works behind a DownLoadImageDialog, so the test
 * waits for the dialog to hide. The video and attachment answers come after the call returns, so
 * those tests wait with awaitReply. Each test opens its own server in try-with-resources, so the
 * server is closed even when an assertion fails.
 */
package com.miralix.yaoweblibrary.exector;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.miralix.yaoweblibrary.TestFileServer;
import com.miralix.yaoweblibrary.YaoWebPage;
import com.miralix.yaoweblibrary.dialog.DownLoadImageDialog;
import com.miralix.yaoweblibrary.utils.FileUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** Downloads the page asks for (images, a video, an attachment) from a local HTTP server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadExectorsTest {

    /**
     * Distinct payloads, so a file saved from the wrong path fails the byte comparison.
     */
    private static final byte[] IMAGE = {1, 2, 3, 4, 5, 6, 7, 8};
    private static final byte[] VIDEO = {9, 8, 7, 6, 5, 4, 3, 2, 1};
    private static final byte[] DOCUMENT = {4, 4, 4, 4};

    private final Application app = RuntimeEnvironment.getApplication();

    private TestFileServer serve() throws Exception {
        // Storage is mounted before any page is built or any folder is written.
        YaoWebPage.mountStorage();
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        files.put("/img/a.jpg", IMAGE);
        // The served name has a suffix after @. The test expects the file to be saved as b.png,
        // without that suffix.
        files.put("/img/b.png@300w", IMAGE);
        files.put("/v/clip.mp4", VIDEO);
        files.put("/doc/report.docx", DOCUMENT);
        return new TestFileServer(files);
    }

    @Test
    public void downloadImagesSavesEachImageUnderProgressDialog() throws Exception {
        try (TestFileServer server = serve()) {
            YaoWebPage page = new YaoWebPage();

            String id = page.call(YaoWebPage.message("download_images", 1, new JSONObject().put("images",
                    new JSONArray().put(server.url("/img/a.jpg")).put(server.url("/img/b.png@300w")))));

            // The status reply is already there before any image is saved.
            assertEquals(0, new JSONObject(page.reply(id)).getInt("status"));
            final DownLoadImageDialog dialog = (DownLoadImageDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // Waits until the dialog hides, which ends the image run.
            YaoWebPage.runUntil(() -> !dialog.isShowing());
            assertFalse(dialog.isShowing());
            // Both counters read 2 for the two images.
            assertEquals("2", dialog.text_num_left.getText().toString());
            assertEquals("2", dialog.text_num_right.getText().toString());
            assertArrayEquals(IMAGE, Files.readAllBytes(new File(FileUtils.getImagePath(app) + "a.jpg").toPath()));
            assertArrayEquals(IMAGE, Files.readAllBytes(new File(FileUtils.getImagePath(app) + "b.png").toPath()));
            // The toast names the image folder the files went to.
            assertEquals("图片已保存到：" + FileUtils.getImagePath(app), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void saveVideoToAlbumDownloadsTheVideo() throws Exception {
        try (TestFileServer server = serve()) {
            YaoWebPage page = new YaoWebPage();

            String id = page.call(YaoWebPage.message("save_video_to_album", 1, new JSONObject().put("url", server.url("/v/clip.mp4"))));

            // The answer comes after the call returns, so the test waits for it instead of reading
            // it at once.
            assertEquals(0, new JSONObject(page.awaitReply(id)).getInt("status"));
            assertArrayEquals(VIDEO, Files.readAllBytes(new File(FileUtils.getVideoPath(app) + "clip.mp4").toPath()));
        }
    }

    @Test
    public void downloadAttrsSavesTheAttachmentWhenThereIsRoom() throws Exception {
        try (TestFileServer server = serve()) {
            YaoWebPage page = new YaoWebPage();

            // The test expects 1000000 bytes to fit. The file is saved, and the answer gives the
            // attachment folder as filePath.
            String id = page.call(YaoWebPage.message("download_attrs", 1, new JSONObject().put("url", server.url("/doc/report.docx"))
                    .put("type", 2).put("attrs_size", 1000000).put("file_name", "report.docx")));

            JSONObject reply = new JSONObject(page.awaitReply(id));
            assertEquals(0, reply.getInt("status"));
            assertEquals(FileUtils.getDownLoadAttrsPath(app), reply.getString("filePath"));
            assertArrayEquals(DOCUMENT, Files.readAllBytes(new File(FileUtils.getDownLoadAttrsPath(app) + "report.docx").toPath()));
        }
    }
}
