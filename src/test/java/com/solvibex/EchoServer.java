package com.solvibex;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.rules.ExternalResource;

/**
 * The test socket.io server (src/test/node/server.js) on a free loopback port, for a test class
 * as its @ClassRule. What it receives comes back here as JSON lines [namespace, event, ...args].
 */
public class EchoServer extends ExternalResource {

    private Process process;
    private final BlockingQueue<String> received = new LinkedBlockingQueue<String>();
    public String url;

    @Override
    public void before() throws IOException {
        process = new ProcessBuilder("node", "server.js")
            .directory(new File("src/test/node"))
            .redirectError(ProcessBuilder.Redirect.INHERIT)
            .start();
        final BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
        url = "http://127.0.0.1:" + out.readLine();
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = out.readLine()) != null; ) {
                    received.add(line);
                }
            } catch (IOException e) {
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    /** The next line the server printed for the namespace, or null when none comes within the time. */
    public String next(String namespace, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; ; ) {
            String line = received.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
            if (line == null || line.startsWith("[\"" + namespace + "\"")) {
                return line;
            }
        }
    }

    @Override
    public void after() {
        process.destroy();
    }
}
