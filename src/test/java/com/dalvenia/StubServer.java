/*
 * JUnit rule that runs a Python script from stubs/ with python3 before each test, passing it the
 * port. The script's combined output goes to target/<script>.log. The rule waits until the port
 * accepts a connection, and after each test it kills the process and waits for it to exit.
 */
package com.dalvenia;

import java.io.File;
import java.net.Socket;

import org.junit.rules.ExternalResource;

/**
 * Starts a ledger stand-in from stubs/ on its default port before each test, so that each test has
 * a fresh ledger, and stops it after.
 */
public class StubServer extends ExternalResource {

    private final String script;
    private final int port;
    private Process process;

    public StubServer(String script, int port) {
        this.script = script;
        this.port = port;
    }

    @Override
    protected void before() throws Exception {
        process = new ProcessBuilder("python3", "stubs/" + script, String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(new File("target/" + script + ".log")).start();
        // Polls up to 100 times, 100 ms apart (about ten seconds in all). It stops early with an
        // error if the script has already exited.
        for (int attempt = 0; attempt < 100; attempt++) {
            // The socket is only a probe; try-with-resources closes it at once.
            try (Socket socket = new Socket("localhost", port)) {
                return;
            } catch (Exception notYet) {
                if (!process.isAlive()) {
                    throw new IllegalStateException(script + " exited, see target/" + script + ".log");
                }
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException(script + " does not listen on " + port);
    }

    @Override
    protected void after() {
        process.destroy();
        try {
            // Waiting ensures the process has ended before the next test starts its own on the
            // same port. An interruption restores the interrupt flag instead of failing.
            process.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
