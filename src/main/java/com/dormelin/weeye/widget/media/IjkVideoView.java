/*
 * Plays one path at a time through a MediaPlayer drawn on a child SurfaceView. setVideoPath
 * releases any earlier player, creates a new one and prepares it asynchronously. start() before
 * preparation is remembered in startWhenReady and carried out by the prepared listener. The
 * surface callbacks attach and detach the player's display, because the surface can appear before
 * or after the player exists. Listeners are held in fields and forwarded, so they can be set
 * before or after the path.
 */
package com.dormelin.weeye.widget.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Plain video view (stand-in for the ijk player view): a FrameLayout holding a SurfaceView render
 * view, played by android.media.MediaPlayer.
 */
public class IjkVideoView extends FrameLayout {

    /** 1 fills the view, 2 fits the video inside it. */
    public static final int RATIO_FILL = 1;
    /**
     * The ratio type is stored and read through getRatioType.
     */
    public static final int RATIO_FIT = 2;

    /** The view the video is drawn on. */
    public interface IRenderView {
        View getView();
    }

    /**
     * Returns the SurfaceView that the video is drawn on.
     */
    public IRenderView mRenderView;

    private SurfaceView surfaceView;
    private MediaPlayer mediaPlayer;
    private String videoPath;
    private boolean playNextOnError;
    private boolean moveAndScale;
    private int ratioType = RATIO_FIT;
    /**
     * True between surfaceCreated and surfaceDestroyed; setVideoPath attaches the display only
     * then.
     */
    private boolean surfaceReady;
    /**
     * Set by start() and cleared by pause() and release(), so a start requested during async
     * preparation runs once the player is prepared.
     */
    private boolean startWhenReady;
    /**
     * Guards start(), because calling start on an unprepared MediaPlayer is an illegal state.
     */
    private boolean prepared;
    private OnClickListener onDoubleClickListener;
    private GestureDetector gestureDetector;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnErrorListener onErrorListener;

    public IjkVideoView(Context context) {
        super(context);
        init(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Shared by both constructors: it adds the full-size surface and sets up the surface and
     * double-tap handling.
     */
    private void init(Context context) {
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRenderView = () -> surfaceView;
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // A player created before the surface existed gets its display here.
                surfaceReady = true;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The display is detached when the surface goes away, so the player keeps no
                // destroyed surface.
                surfaceReady = false;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });
        // The detector reports only double taps; with no listener set, onDoubleTap returns false.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (onDoubleClickListener != null) {
                    onDoubleClickListener.onClick(IjkVideoView.this);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first, so it sees the whole tap sequence.
        gestureDetector.onTouchEvent(event);
        // Returning true while a double-click listener is set keeps the view receiving the events
        // after ACTION_DOWN, which a double tap needs.
        return super.onTouchEvent(event) || onDoubleClickListener != null;
    }

    public void setPlayNextOnError(boolean playNextOnError) {
        this.playNextOnError = playNextOnError;
    }

    public void enableMoveAndScale() {
        this.moveAndScale = true;
    }

    public void setOnDoubleClickListener(OnClickListener listener) {
        this.onDoubleClickListener = listener;
    }

    /**
     * Stores the ratio and asks for a new layout pass.
     */
    public void setRatioType(int ratioType) {
        this.ratioType = ratioType;
        requestLayout();
    }

    public int getRatioType() {
        return ratioType;
    }

    @Override
    public void setForeground(Drawable foreground) {
        super.setForeground(foreground);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    /** Opens path (file or URL); playback starts on start(). */
    public void setVideoPath(String path) {
        // Stops and frees any previous player and clears prepared and startWhenReady, so a start()
        // from an earlier path does not carry over.
        release();
        videoPath = path;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            // If the surface is not created yet, surfaceCreated attaches the display later.
            if (surfaceReady) {
                mediaPlayer.setDisplay(surfaceView.getHolder());
            }
            mediaPlayer.setOnPreparedListener(mp -> {
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
                // Starts playback here only if start() was called and not cancelled by pause()
                // while preparing.
                if (startWhenReady) {
                    mp.start();
                }
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            });
            // With no error listener this returns false, and MediaPlayer then goes on to call the
            // completion listener.
            mediaPlayer.setOnErrorListener((mp, what, extra) ->
                    onErrorListener != null && onErrorListener.onError(mp, what, extra));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A failure while setting up, such as setDataSource throwing an IOException, reaches
            // the error listener as MEDIA_ERROR_UNKNOWN with extra 0.
            if (onErrorListener != null) {
                onErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void start() {
        // The wish is recorded even without a player, but setVideoPath clears it, so start() has
        // to follow setVideoPath.
        startWhenReady = true;
        // Before preparation only the flag is set; the prepared listener then starts playback.
        if (mediaPlayer != null && prepared) {
            try {
                mediaPlayer.start();
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public void pause() {
        // Clearing the flag stops a pending preparation from starting playback by itself.
        startWhenReady = false;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void seekTo(int msec) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(msec);
        }
    }

    public int getDuration() {
        // Returns 0 when no player exists, for example before setVideoPath or after stopPlayback.
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    public int getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    public void setVolume(float volume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void setSpeed(float speed) {
        // PlaybackParams exist only from API 23, so on older systems this call changes nothing.
        if (mediaPlayer != null && android.os.Build.VERSION.SDK_INT >= 23) {
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
        }
    }

    public void stopPlayback() {
        release();
    }

    private void release() {
        // Clearing both flags first means a later start() only waits for the next prepared player.
        startWhenReady = false;
        prepared = false;
        if (mediaPlayer != null) {
            // reset() returns the player to its idle state before release() frees its resources;
            // the field is then nulled so the other methods see that no player exists.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
