/*
 * Runs the translator MIDlet inside a headless MicroEmulator and drives it the way a phone would.
 * The canvas receives keypad key codes, commands are fired by their label, and the screen is read
 * by painting into a Graphics stub that records each drawn string. Every test depends on avvia
 * having filled midlet and canvas first, and the helpers all act on that one canvas. Drawn strings
 * are joined with "|", so a wrapped translation appears as several pieces.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Prove della MIDlet avviata da MicroEmulator, come la avvia il telefono.
 */
public class TraduttoreTest {

    private TraduttoreMIDlet midlet;

    private Traduttore canvas;

    /** Avvia MicroEmulator senza finestra e attende la tela della MIDlet. */
    @Before
    public void avvia() throws Exception {
        Headless.main(new String[] {"--usesystemclassloader", "TraduttoreMIDlet"});
        // Polls up to 100 times at 50 ms, about five seconds, and stops once a displayable is
        // current; if none appears, canvas stays null and the tests fail on first use.
        for (int i = 0; i < 100 && canvas == null; i++) {
            Thread.sleep(50);
            midlet = (TraduttoreMIDlet) MIDletBridge.getCurrentMIDlet();
            canvas = (Traduttore) Display.getDisplay(midlet).getCurrent();
        }
    }

    /** Preme i tasti del tastierino, uno dopo l'altro. */
    private void premi(String tasti) {
        for (int i = 0; i < tasti.length(); i++) {
            // A digit char doubles as its MIDP key code, since KEY_NUM0..KEY_NUM9 equal the ASCII
            // codes of '0'..'9'.
            canvas.keyPressed(tasti.charAt(i));
        }
    }

    /** I comandi che la tela mostra. */
    private Vector mostrati() throws Exception {
        // getCommands is not public, so it is reached by reflection and opened with setAccessible.
        Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        return (Vector) m.invoke(canvas);
    }

    /** Le etichette dei comandi mostrati, separate da virgole. */
    private String comandi() throws Exception {
        Vector v = mostrati();
        String s = "";
        for (int i = 0; i < v.size(); i++) {
            // Two commands give "Quit,Translate", in the order getCommands returns them.
            s += (i > 0 ? "," : "") + ((Command) v.elementAt(i)).getLabel();
        }
        return s;
    }

    /** Esegue il comando della MIDlet che ha questa etichetta. */
    private void comando(String etichetta) throws Exception {
        Vector v = mostrati();
        for (int i = 0; i < v.size(); i++) {
            Command c = (Command) v.elementAt(i);
            if (c.getLabel().equals(etichetta)) {
                // Fires every command with a matching label; an unknown label does nothing.
                midlet.commandAction(c, canvas);
            }
        }
    }

    /** I testi che la tela disegna, separati da "|". */
    private String schermo() {
        final StringBuffer testi = new StringBuffer();
        // Only drawString records anything; the other overridden calls are empty.
        canvas.paint(new Graphics() {
            public void setColor(int r, int g, int b) { }
            public void fillRect(int x, int y, int w, int h) { }
            public void drawRect(int x, int y, int w, int h) { }
            public void setFont(Font f) { }
            public void drawString(String s, int x, int y, int anchor) {
                // The separator goes before every string but the first, so an empty string still
                // leaves its own slot, as in "Inglese:||Italiano:|".
                testi.append(testi.length() > 0 ? "|" : "").append(s);
            }
        });
        return testi.toString();
    }

    @Test
    public void avvio() throws Exception {
        assertEquals("Inglese:||Italiano:|", schermo());
        assertEquals("Quit,Translate", comandi());
    }

    @Test
    public void scrittura() {
        // Three presses of 2 cycle A, B, C; pressing 3 starts a new letter D, and 0 then deletes
        // the last letter.
        premi("2223");
        assertEquals("Inglese:|CD|Italiano:|", schermo());
        premi("0");
        assertEquals("Inglese:|C|Italiano:|", schermo());
    }

    @Test
    public void traduzione() throws Exception {
        premi("36664");
        comando("Translate");
        assertEquals("Inglese:|DOG|Italiano:|cane", schermo());
        assertEquals("Quit,Next", comandi());
    }

    @Test
    public void frasi() throws Exception {
        premi("36664");
        comando("Translate");
        comando("Next");
        // Text wraps at 24 characters: "Il cane abbaia al postin" is exactly 24.
        assertEquals("Inglese:|DOG|Italiano:|Il cane abbaia al postin|o.", schermo());
        assertEquals("Quit,Next", comandi());
        comando("Next");
        assertEquals("Inglese:|DOG|Italiano:|Porto a spasso il cane o|gni sera.", schermo());
        // After the last sentence, Next is replaced by New.
        assertEquals("Quit,New", comandi());
    }

    @Test
    public void nuova() throws Exception {
        // 999 gives Y, 33 gives E, 7777 gives S.
        premi("999337777");
        comando("Translate");
        assertEquals("Inglese:|YES|Italiano:|sì", schermo());
        assertEquals("Quit,New", comandi());
        comando("New");
        assertEquals("Inglese:||Italiano:|", schermo());
        assertEquals("Quit,Translate", comandi());
    }

    @Test
    public void esci() throws Exception {
        comando("Quit");
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }

    /** Un secondo tra due pressioni dello stesso tasto, quattro lettere su 7 e 9, 0 a campo vuoto. */
    @Test
    public void tastiera() throws Exception {
        premi("0");
        assertEquals("Inglese:||Italiano:|", schermo());
        premi("2");
        // Waiting 1.1 s goes past the one-second window, so the second 2 starts a new A.
        Thread.sleep(1100);
        premi("2");
        assertEquals("Inglese:|AA|Italiano:|", schermo());
        // The two 0s delete both As, then 7777 gives S and 9999 gives Z.
        premi("0077779999");
        assertEquals("Inglese:|SZ|Italiano:|", schermo());
        // A fifth press of 9 wraps back to W.
        premi("9");
        assertEquals("Inglese:|SW|Italiano:|", schermo());
    }

    @Test
    public void parolaNonTrovata() throws Exception {
        // Translating an empty word still reports not found and offers New.
        comando("Translate");
        assertEquals("Inglese:||Italiano:|Parola non trovata", schermo());
        assertEquals("Quit,New", comandi());
        comando("New");
        premi("999977");
        comando("Translate");
        assertEquals("Inglese:|ZQ|Italiano:|Parola non trovata", schermo());
    }

    /** Traduzioni e frasi su tre righe, senza perdere l'ultima lettera. */
    @Test
    public void aCapo() throws Exception {
        // 8, 777, 2, 888, 33, 555 spell TRAVEL; its translation fills two 24-character lines and
        // part of a third.
        premi("8777288833555");
        comando("Translate");
        assertEquals("Inglese:|TRAVEL|Italiano:|viaggiare; il viaggio, l|o spostamento da un luog|o a un altro lontano", schermo());
        comando("New");
        premi("8777244466");
        comando("Translate");
        comando("Next");
        comando("Next");
        assertEquals("Inglese:|TRAIN|Italiano:|Durante il lungo viaggio| in treno abbiamo saluta|to i compagni di viaggio", schermo());
    }
}
