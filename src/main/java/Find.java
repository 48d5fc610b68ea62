import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Ricerca delle parole nel dizionario.
 *
 * Ogni riga di dizionario.txt: PAROLA|traduzione|frase|frase...
 */
public class Find {

    private Hashtable dizionario;   // Parola inglese -> traduzione e frasi.

    private Vector voce;            // Traduzione e frasi dell'ultima parola cercata.

    private int frase;              // Indice della prossima frase da mostrare.

    /** Costruttore. */
    public Find() {
        dizionario = new Hashtable();
    }

    /** Legge il dizionario dal jar e lo indicizza per parola inglese. */
    public void indicizzaFind() {
        try {
            // Reads one char at a time and splits lines itself, so it works with any line ending
            // handled below.
            InputStreamReader in = new InputStreamReader(getClass().getResourceAsStream("/dizionario.txt"), "UTF-8");
            StringBuffer riga = new StringBuffer();
            int c;
            while ((c = in.read()) != -1) {
                if (c == '\n') {
                    aggiungi(riga.toString());
                    riga.setLength(0);
                } else if (c != '\r') {
                    riga.append((char) c);
                }
            }
            // Indexes a last line with no trailing newline; an empty one is skipped by aggiungi.
            aggiungi(riga.toString());
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Divide una riga del dizionario e la indicizza per la sua parola. */
    private void aggiungi(String riga) {
        Vector campi = new Vector();
        int inizio = 0, fine;
        while ((fine = riga.indexOf('|', inizio)) != -1) {
            campi.addElement(riga.substring(inizio, fine));
            inizio = fine + 1;
        }
        // The text after the last '|' is a field too, so "A|" gives an empty trailing field.
        campi.addElement(riga.substring(inizio));

        String parola = (String) campi.elementAt(0);
        campi.removeElementAt(0);
        // Lines with no '|' are not indexed, so every stored Vector has a translation at 0. A
        // repeated word replaces the earlier line.
        if (campi.size() > 0)
            dizionario.put(parola, campi);
    }

    /** Restituisce la traduzione della parola, o un avviso se non c'e'. */
    public String getTranslate(String inglese) {
        voce = (Vector) dizionario.get(inglese);
        // Element 0 is the translation, so phrases start at 1.
        frase = 1;
        if (voce == null)
            return "Parola non trovata";
        return (String) voce.elementAt(0);
    }

    /** Vero se l'ultima parola cercata ha ancora una frase da mostrare. */
    public boolean getNext() {
        return voce != null && frase < voce.size();
    }

    /** Restituisce la prossima frase dell'ultima parola cercata e passa oltre. */
    public String stampaFrase(String inglese) {
        // Call only after getNext() returns true; otherwise voce is null or the index is past the
        // end.
        return (String) voce.elementAt(frase++);
    }
}
