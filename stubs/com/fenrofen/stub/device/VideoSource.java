// Device stand-in video source: makes plain ARGB frames (a moving bar and a frame counter) for one device channel and hands them to a sink.
package com.fenrofen.stub.device;

public class VideoSource {
    /** Receives frames: width, height and ARGB pixels, row by row. */
    public interface FrameSink {
        void onFrame(int width, int height, int[] argb, long index);
    }

    public static final int WIDTH = 160;
    public static final int HEIGHT = 90;

    private final String sn;
    private final int channel;
    private final int intervalMs;
    private volatile FrameSink sink;
    private volatile boolean running;
    private volatile boolean paused;
    private Thread thread;
    private long index;

    public VideoSource(String sn, int channel, int fps) {
        this.sn = sn;
        this.channel = channel;
        this.intervalMs = 1000 / Math.max(1, fps);
    }

    public synchronized void start(FrameSink sink) {
        this.sink = sink;
        if (running) {
            return;
        }
        running = true;
        thread = new Thread(() -> {
            while (running) {
                if (!paused) {
                    FrameSink s = this.sink;
                    if (s != null) {
                        s.onFrame(WIDTH, HEIGHT, frame(index), index);
                    }
                    index++;
                }
                try {
                    Thread.sleep(intervalMs);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "video-" + sn + "-" + channel);
        thread.setDaemon(true);
        thread.start();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public synchronized void stop() {
        running = false;
        sink = null;
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    public boolean isRunning() {
        return running;
    }

    public long getFrameCount() {
        return index;
    }

    /** One frame: grey background, a bar moving left to right, channel shown by its colour. */
    static int[] frame(long index) {
        int[] px = new int[WIDTH * HEIGHT];
        int barX = (int) (index * 4 % WIDTH);
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                boolean bar = x >= barX && x < barX + 12;
                px[y * WIDTH + x] = bar ? 0xFF3080E0 : 0xFF404040 + ((y * 64 / HEIGHT) << 16);
            }
        }
        return px;
    }
}
