/*
 * Starts the application by showing the translation canvas and drives it through screen commands.
 * The canvas begins with Translate and Quit. commandAction replaces Translate or Next with Next or
 * New, according to what traduci returns, and New clears the screen and brings Translate back.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class TraduttoreMIDlet extends MIDlet implements CommandListener {

    private Traduttore traduttore = null;
    private Command cmdTraduci = new Command("Translate", Command.SCREEN, 2);
    private Command cmdNext = new Command("Next", Command.SCREEN, 2);
    private Command cmdNuova = new Command("New", Command.SCREEN, 2);
    private Command cmdEnd = new Command("Quit", Command.EXIT, 1);

    /** Costruttore. */
    public TraduttoreMIDlet() {
        // Building the canvas also builds and indexes its dictionary lookup.
        traduttore = new Traduttore();
        traduttore.addCommand(cmdTraduci);
        traduttore.addCommand(cmdEnd);
        traduttore.setCommandListener(this);
    }

    /** Implementazione del metodo da CommandListener. */
    public void commandAction(Command cmd, Displayable disp) {
                if (cmd == cmdEnd) {
                        // Quit ends the application through shutdown, which calls destroyApp and
                        // then notifyDestroyed.
                        shutdown();
                 } else if (cmd == cmdTraduci) {
                    // Translate is removed first, so only one of Translate, Next and New is
                    // offered at a time.
                    traduttore.removeCommand(cmdTraduci);
                    if (traduttore.traduci()) {
                        traduttore.addCommand(cmdNext);
                    } else {
                        traduttore.addCommand(cmdNuova);
                    }
                } else if (cmd == cmdNuova) {
                    traduttore.nuova();
                    traduttore.removeCommand(cmdNuova);
                    traduttore.addCommand(cmdTraduci);
                } else if (cmd == cmdNext) {
                    traduttore.removeCommand(cmdNext);

                    // Next repeats the translation and keeps offering Next while traduci returns
                    // true.
                    if (traduttore.traduci()) {
                        traduttore.addCommand(cmdNext);
                    } else {
                        traduttore.addCommand(cmdNuova);
                    }
                }
    }

    /** Avvio dell'applicazione. */
    protected void startApp() {
        // Shows the canvas each time the application starts or resumes.
        Display.getDisplay(this).setCurrent(traduttore);
    }

    /** Sospensione dell'applicazione. */
    protected void pauseApp() { }

    /** Distruzione dell'applicazione. */
    protected void destroyApp(boolean unconditional) { }

    /** Shutdown dell'applicazione. Esegue il distruttore. */
    public void shutdown() { destroyApp(false); notifyDestroyed(); }
}
