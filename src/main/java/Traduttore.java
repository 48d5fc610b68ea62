/*
 * Presents a Canvas on which the user types an English word with multi-tap phone keys and sees its
 * Italian translation drawn below it. keyPressed passes each positive key code to text, which
 * calls conf to decide whether the press cycles the last letter or appends a new one, using the
 * previous key and the time since the last press. text then records that time and key for the next
 * press. traduci asks the Find instance, built and indexed in the constructor, for a translation
 * of the typed text and wraps the result over at most three lines, which paint draws under the
 * typed word.
 */
import java.util.Date;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Creazione della finestra di traduzione.
 *
 */
public class Traduttore extends Canvas implements Runnable {

    /**
     * Window in milliseconds: a repeat press of the same key within this time after the previous
     * letter key cycles the letter, while a later press starts a new letter.
     */
    private static long TIME_PAUSE_KEY = 1000;

    private String inglese, italiano1, italiano2, italiano3;    // Use to print translation.

    /**
     * Dictionary lookup, built and indexed once in the constructor and then queried by traduci.
     */
    private Find find;

    private int larghezza = getWidth(), altezza = getHeight(), italianoY;

    /**
     * Position of the current letter within the pressed key's group: 0 to 2, or 0 to 3 for keys 7
     * and 9. conf updates it and text picks the letter by it.
     */
    private int ContButtonPush;

    /**
     * Time of the last letter key press, set by setStartTime and compared in scaduto.
     */
    private Date start;

    /**
     * Previous key handled by text. It starts as 'c', which no letter key equals, so the first
     * press always begins a new letter.
     */
    private char key;

    private Font testo, titolo;

    /**
     * Characters per translation line; traduci cuts the translation into pieces of this length.
     */
    private int maxCaratteri;

    public Traduttore() {
        find = new Find();
        find.indicizzaFind();

        larghezza = getWidth();
        altezza = getHeight();

        // Worked example: a width of 176 gives (176 - 6) / 7 = 24 characters per line, by integer
        // division.
        maxCaratteri = ((larghezza - 6) / 7);
        inglese = new String();
        italiano1 = new String();
        italiano2 = new String();
        italiano3 = new String();

        start = new Date();
        key = 'c';

        italianoY = 50;

        titolo = Font.getDefaultFont();
        testo = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    }

    public void paint(Graphics g) {             // Show all of translate.
        g.setColor(255, 255, 255);              // Background color.
        g.fillRect(0, 0, larghezza, altezza);   // Clean of screen.
        g.setColor(0, 0, 0);                    // Color for Text.

        // Draw the box for English word
        g.setFont(titolo);
        g.drawString("Inglese:", 1, 2, Graphics.TOP | Graphics.LEFT);
        // Frame around the typed English text, just below its label.
        g.drawRect(1, 17, larghezza - 3, 15);

        g.setFont(testo);
        g.drawString(inglese, 3, 17, Graphics.TOP | Graphics.LEFT);

        // Draw the box for Italian word
        g.setFont(titolo);
        g.drawString("Italiano:", 1, 34, Graphics.TOP | Graphics.LEFT);
        // Frame for the translation fills the rest of the screen from y 48 down.
        g.drawRect(1, 48, larghezza - 3, altezza - 50);

        g.setFont(testo);
        g.drawString(italiano1, 3, italianoY, Graphics.TOP | Graphics.LEFT);
        // The second and third lines are drawn only when they are not empty.
        if (!italiano2.equals("")) {
            g.drawString(italiano2, 3, italianoY + 15, Graphics.TOP | Graphics.LEFT);
        }
        if (!italiano3.equals("")) {
            g.drawString(italiano3, 3, italianoY + 30, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Fetches a translation of the typed text, splits it for display, then returns find.getNext(),
     * which the MIDlet uses to offer Next or New. When getNext is false before the call the text
     * comes from getTranslate; otherwise all three lines are cleared and the text comes from
     * stampaFrase.
     */
    public boolean traduci() {
        if (!find.getNext())
            italiano1 = find.getTranslate(inglese);         // get translate from dizionario
        else {
            italiano1 = "";
            italiano2 = "";
            italiano3 = "";
            italiano1 = find.stampaFrase(inglese);
        }

        String s = new String(italiano1);

        if (s.length() > maxCaratteri) {                            // Se la traduzione e' troppo lunga la divido in 2 or 3 e la stampo.

            // Worked example with maxCaratteri 24: a 40-character text gives lines of 24 and 16,
            // and a 60-character text gives 24, 24 and 12. Anything past 72 characters is dropped.
            if (s.length() <= (maxCaratteri * 2)) {

                italiano1 = s.substring(0, maxCaratteri);
                italiano2 = s.substring(maxCaratteri, s.length());

            } else {

                italiano1 = s.substring(0, maxCaratteri);
                italiano2 = s.substring(maxCaratteri, (maxCaratteri * 2));

                if (s.length() <= (maxCaratteri * 3)) {
                    italiano3 = s.substring((maxCaratteri * 2), s.length());
                } else {
                    italiano3 = s.substring((maxCaratteri * 2), (maxCaratteri * 3));
                }
            }
        }
        repaint();
        return find.getNext();
    }

    /**
     * Clears the typed word and every translation line, ready for a new word.
     */
    public void nuova() {
        inglese = "";
        italiano1 = "";
        italiano2 = "";
        italiano3 = "";
        repaint();
    }

    public void run() {
    }

    /**
     * Appends to the typed English word and redraws; text uses this String form.
     */
    public void setParola(String str) {
        inglese = inglese + str;
        repaint();
    }

    public void setParola(char c) {
        inglese = inglese + c;
        repaint();
    }

    /**
     * Removes the last typed character if there is one. Used by key 0, and by conf to replace the
     * letter being cycled.
     */
    public void canc() {
        if (inglese.length() > 0) {
            inglese = inglese.substring(0, inglese.length() - 1);
        }
        repaint();
    }

    /**
     * Sets the multi-tap counter before text appends a letter; keypushed is the previous key and
     * keygenerated the current one. After a pause of TIME_PAUSE_KEY or on a different key the
     * counter becomes 0, so a new letter is added. The same key in time removes the last letter
     * and advances the counter, wrapping to 0 after 3 for keys 7 and 9 (four letters) and after 2
     * for the others.
     */
    public void conf(char keypushed, char keygenerated) {

        if (scaduto(new Date()))
            ContButtonPush = 0;
        else {
            if (keypushed == '7' || keypushed == '9') {

                if (keypushed == keygenerated) {
                    if (ContButtonPush == 3) {
                        ContButtonPush = 0;
                        canc();
                    } else {
                        ContButtonPush++;
                        canc();
                    }
                } else
                    ContButtonPush = 0;
            } else {
                // Example on key 2 pressed four times quickly: the counter goes 0, 1, 2, then back
                // to 0, so the last letter reads A, B, C, then A again, each press replacing the
                // one before.
                if (keypushed == keygenerated) {
                    if (ContButtonPush == 2) {
                        ContButtonPush = 0;
                        canc();
                    } else {
                        ContButtonPush++;
                        canc();
                    }
                } else
                    ContButtonPush = 0;
            }
        }
    }

    public void setStartTime() {
        start = new Date();
    }

    /**
     * True once at least TIME_PAUSE_KEY milliseconds separate the last letter press from fine.
     */
    public boolean scaduto(Date fine) {
        if ((fine.getTime() - start.getTime()) >= TIME_PAUSE_KEY)
            return true;
        return false;
    }

    /**
     * Negative key codes are skipped; positive ones are handled as characters.
     */
    public void keyPressed(int keyCode) {

        if (keyCode > 0)
            text((char) keyCode);
    }

    /**
     * Maps keys 2 to 9 to letters in phone keypad order and key 0 to delete. Each letter key first
     * calls conf with the previous key, then resets the start time, then appends the letter chosen
     * by ContButtonPush.
     */
    public void text(char keyCode) {
        switch (keyCode) {
            case '0':               // Cancella l'ultimo carattere
                canc();
                break;

            case '2':
                conf(key, keyCode);
                // The start time is reset only after conf, so conf measures the gap since the
                // previous press.
                setStartTime();
                switch (ContButtonPush) {
                        case 0:
                            setParola("A");
                            break;
                        case 1:
                            setParola("B");
                            break;
                        case 2:
                            setParola("C");
                            break;
                }
                break;
                case '3':
                    conf(key, keyCode);
                    setStartTime();
                    switch (ContButtonPush) {
                        case 0:
                            setParola("D");
                            break;
                        case 1:
                            setParola("E");
                            break;
                        case 2:
                            setParola("F");
                            break;
                    }
                    break;
                case '4':
                    conf(key, keyCode);
                    setStartTime();
                    switch (ContButtonPush) {
                        case 0:
                            setParola("G");
                            break;
                        case 1:
                            setParola("H");
                            break;
                        case 2:
                            setParola("I");
                            break;
                    }
                    break;
                case '5':
                    conf(key, keyCode);
                    setStartTime();
                    switch (ContButtonPush) {
                        case 0:
                            setParola("J");
                            break;
                        case 1:
                            setParola("K");
                            break;
                        case 2:
                            setParola("L");
                            break;
                    }
                    break;
                case '6':
                    conf(key, keyCode);
                    setStartTime();
                    switch (ContButtonPush) {
                        case 0:
                            setParola("M");
                            break;
                        case 1:
                            setParola("N");
                            break;
                        case 2:
                            setParola("O");
                            break;
                    }
                    break;
                case '7':
                    conf(key, keyCode);
                    setStartTime();
                    switch (ContButtonPush) {
                        case 0:
                            setParola("P");
                            break;
                        case 1:
                            setParola("Q");
                            break;
                        case 2:
                            setParola("R");
                            break;
                        case 3:
                            setParola("S");
                            break;
                    }
                    break;
                case '8':
                    conf(key, keyCode);
                    setStartTime();
                    switch (ContButtonPush) {
                        case 0:
                            setParola("T");
                            break;
                        case 1:
                            setParola("U");
                            break;
                        case 2:
                            setParola("V");
                            break;
                    }
                    break;
                case '9':
                    conf(key, keyCode);
                    setStartTime();
                    switch (ContButtonPush) {
                        case 0:
                            setParola("W");
                            break;
                        case 1:
                            setParola("X");
                            break;
                        case 2:
                            setParola("Y");
                            break;
                        case 3:
                            setParola("Z");
                            break;
                    }
                    break;
            }
            // Every key, including 0 and keys with no case, becomes the previous key, so a
            // different key in between breaks a multi-tap cycle.
            key = keyCode;
    }
}
