/*
 * Checks the file downloader end to end against two HTTP servers: the shared content server that
 * AppStart starts, and a throwaway com.sun.net.httpserver instance created inside the test. Each
 * test gets a listener from record(), which writes every callback into a concurrent map keyed by
 * method name. It then starts a download and polls that map, because the callbacks arrive from the
 * downloader's own threads. The downloaded file is then compared byte for byte with what the
 * server sent.
 */
package com.lanvenex.utils.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.lanvenex.video.AppStart;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class FileHttpDownloaderTest {
    /** The listener's calls, by name, with their last arguments. */
    private static IFileDownloadListener record(final Map<String, Object[]> calls) {
        // A dynamic proxy answers every method of IFileDownloadListener, so a callback added to
        // the interface is recorded here with no change. Each call overwrites its method's entry,
        // so a callback fired more than once keeps only its last arguments.
        return (IFileDownloadListener) Proxy.newProxyInstance(IFileDownloadListener.class.getClassLoader(),
                new Class<?>[] {IFileDownloadListener.class}, (proxy, method, args) -> {
                    calls.put(method.getName(), args);
                    return null;
                });
    }

    /**
     * The downloader that upgrades and icons use fetches a file through the HTTP thread pool into
     * the path it is given and says it has finished; a file the server doesn't have ends in an
     * exception with the HTTP status.
     */
    @Test
    public void downloadsAFileIntoItsPathOrReportsTheError() throws Exception {
        // server() also prepares the host (network, storage) and returns the port of the content
        // server, which must already be up when the downloader makes its first request.
        String base = "http://localhost:" + AppStart.server() + "/upgrade-res/";
        // A ConcurrentHashMap, because the proxy writes to it from the downloader's threads while
        // this thread reads it.
        Map<String, Object[]> calls = new ConcurrentHashMap<>();
        FileHttpDownloader downloader = new FileHttpDownloader(record(calls), AppStart.app());
        File out = new File(AppStart.app().getCacheDir(), "skin.zip");
        downloader.setOutputFilePath(out.getPath(), true);
        downloader.startDownload(base + "skin_video_config.zip", 0);
        // Up to 100 rounds of 50 ms, about five seconds; the loop ends early once the finish
        // callback is recorded, and if the callback never comes, the assertNotNull below fails
        // instead of the test hanging.
        for (int i = 0; i < 100 && !calls.containsKey("onDownloadFileFinish"); i++) {
            Thread.sleep(50);
        }
        assertNotNull(calls.get("onDownloadFileFinish"));
        // The expected bytes are read through a path relative to the working directory, so the
        // test must run from the module's root.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/upgrade/skin_video_config.zip").toPath()),
                Files.readAllBytes(out.toPath()));

        // The same downloader and output path are reused; only the map entry for the exception
        // callback ends this wait.
        downloader.startDownload(base + "no_such_file.zip", 0);
        for (int i = 0; i < 100 && !calls.containsKey("onDownloadFileException"); i++) {
            Thread.sleep(50);
        }
        // The third argument of the exception callback carries the HTTP status; the int 404 is
        // boxed to Integer, so the recorded argument must be an Integer for the two to be equal.
        assertEquals(404, calls.get("onDownloadFileException")[2]);
    }

    /** A server that sends no length (chunked) still gives the whole file. */
    @Test
    public void downloadsAFileSentWithoutALength() throws Exception {
        byte[] body = "0123456789".getBytes("UTF-8");
        // Port 0 lets the system pick a free port, which is read back when the URL is built; a
        // backlog of 0 leaves the queue length to the system default.
        HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        chunked.createContext("/f.zip", ex -> {
            // In com.sun.net.httpserver a response length of 0 means chunked encoding with no
            // Content-Length header, which is the case this test covers (-1 would mean no body at
            // all).
            ex.sendResponseHeaders(200, 0);
            // Closing the response body sends the final chunk; without it the client would keep
            // waiting for the end of the stream.
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        chunked.start();
        try {
            Map<String, Object[]> calls = new ConcurrentHashMap<>();
            FileHttpDownloader downloader = new FileHttpDownloader(record(calls), AppStart.app());
            File out = new File(AppStart.app().getCacheDir(), "f.zip");
            downloader.setOutputFilePath(out.getPath(), true);
            downloader.startDownload("http://127.0.0.1:" + chunked.getAddress().getPort() + "/f.zip", 0);
            for (int i = 0; i < 100 && !calls.containsKey("onDownloadFileFinish"); i++) {
                Thread.sleep(50);
            }
            assertNotNull(calls.get("onDownloadFileFinish"));
            assertArrayEquals(body, Files.readAllBytes(out.toPath()));
        } finally {
            // Stopping with a delay of 0 releases the port at once, even when an assertion above
            // has failed.
            chunked.stop(0);
        }
    }
}
