/*
 * Base MIDlet that ties the platform lifecycle to one shared PlayCanvas. The first startApp builds
 * the canvas through the subclass's createCanvas, and later calls resume it. pauseApp clears keys
 * and suspends the canvas, and destroyApp exits it and drops both static references.
 */
package game.engine;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Base class for main MIDlet
 */

public abstract class MainMIDlet extends MIDlet {
    private static Display display = null;
    private static PlayCanvas appCanvas = null;
    private boolean firstEnter = true;

    public MainMIDlet() {
        display = Display.getDisplay(this);
    }

    static public Display getDisplay() {
        return display;
    }

    static public PlayCanvas getCanvas() {
        return appCanvas;
    }

    abstract protected PlayCanvas createCanvas();

    // Inherit methods from MIDlet class
    public void startApp() {
        // firstEnter tells the initial start apart from a resume after pauseApp.
        if (firstEnter) {
            firstEnter = false;
            appCanvas = createCanvas();
        }
        else
            appCanvas.sysResumeGame();
        display.setCurrent(appCanvas);
    }

    public void pauseApp() {
        if (appCanvas != null) {
            appCanvas.keyClear();
            appCanvas.sysSuspendGame();
        }
    }

    public void destroyApp(boolean unconditional) {
        if (appCanvas != null) {
            appCanvas.sysExitGame();
            appCanvas = null;
        }
        if (display != null) {
            display.setCurrent(null);
            display = null;
        }
    }
}
