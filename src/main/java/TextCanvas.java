/*
 * Shows a text resource on a scrolling canvas while a background thread prepares its lines. The
 * constructor loads the resource through the controller, swaps its characters through the two
 * tables and appends a line break. The first paint measures how many rows fit, splits the text on
 * "\n" and starts the worker. The worker then expands directive lines in place, records colored
 * ranges and jump commands, and wraps ordinary lines to the screen width. Paint draws rows from
 * topLine, but only once ready is set and only up to readyLine; keys, drags and jump commands move
 * topLine and request a repaint.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
* The canvas where the main text is viewed.
*/
public final class TextCanvas extends Canvas
    implements Runnable, CommandListener
{
    /** the text of the current screen */
    private String       text;
    /** reference to the application controller */
    private AppController app;
    /** the back command - displays the main form */
    private Command      backCommand = new Command("חזור", Command.BACK, 0);
    /** lines of the text in the current screen, not wrapped */
    private Vector       lines;
    /** thread used for line wrapping */
    private Thread       worker      = new Thread(this);

    /** how many lines fit on the screen with the current screen size? */
    private int  linesPerPage;
    /** is it the first time the screen is drawn? */
    private boolean firstPaint = true;
    /** is the screen currently painting? */
    private boolean painting = false;
    /** is the screen ready to be presented? */
    private boolean ready = false;
    /** the last line already wrapped by the worker thread */
    private int          readyLine = 0;
    /** start and end marks of colored line ranges, in pairs */
    private Vector       markers   = new Vector();
    /**
     * Color of the row being drawn; it is reset to 0 (black) for any row outside a marked range.
     */
    private int          markR = 0, markG = 0, markB = 0;
    /** The first line presented on the screen. */
    private int          topLine = 0;

    /** two arrays representing table of character substitutions used */
    private static char[] substitutionTable =
        "\u05d0\u05d1\u05d2\u05d3\u05d4\u05d5\u05d6\u05d7\u05d8\u05d9\u05db\u05dc\u05de\u05e0\u05e1\u05e2\u05e4\u05e6\u05e7\u05e8\u05e9\u05ea\u05da\u05dd\u05df\u05e3\u05e5.,:'()[]-\"\u05b0\u05b1\u05b2\u05b3\u05b4\u05b5\u05b6\u05b7\u05b8\u05c2\u05c1\u05b9\u05bc\u05bb?".
        toCharArray();
    /**
     * A character equal to sourceTable[j] becomes substitutionTable[j], so the two tables must
     * line up by index.
     */
    private char[]        sourceTable;

    /** last vertical pointer position while dragging (on touch screens) */
    private int           dragY;

    public TextCanvas(String text, AppController app) {
        this.app = app;
        // Must be filled before decode runs below, since decode reads it.
        sourceTable = app.getString("ab").toCharArray();
        // add commands/listeners
        this.addCommand(backCommand);
        this.setCommandListener(this);
        // The text argument is a resource key, not the text itself.
        this.text = app.getString(text);
        this.text = decode(this.text);
        this.text = this.text + "\r\n";
        // Jumps to the first line; the worker adds more such commands for "-----" lines.
        addCommand(new LineCommand("להתחלה", 0));
    }

    /** Canvas paint routine */
    public final void paint(Graphics g) {
        painting = true;
        System.gc();
        try {
            // paint background
            g.setColor(0xffffff);
            g.fillRect(g.getClipX(), g.getClipY(), g.getClipWidth(),
                       g.getClipHeight());
            markB = markG = markR = 0;
            
            // The row count depends on the clip height, known only here, so setup waits for the
            // first paint. For example, clip height 202, lineHeight 16 and spacing 2 give
            // (202-2)/(16+4) = 10 rows.
            if (firstPaint) {
                linesPerPage = (g.getClipHeight()-2)/
                               (app.lineHeight+2*app.spacing);
                // lines must exist before the worker starts, because run iterates over it.
                lines = splitLines(text);
                ready = false;
                worker.start();
                firstPaint = false;
            }

            // Until the worker sets ready, only the cleared background is shown.
            if (ready) {
                int y = 1;
                for (int lineNum = topLine,
                     limit = linesPerPage + topLine;
                     lineNum < limit && lineNum < lines.size();
                     lineNum++) {
                    // Only rows the worker has already processed are drawn.
                    if (lineNum <= readyLine) {
                        if (markers.size() != 0) {
                            int          i;
                            LineMark     mark = null;
                            // Markers come in pairs: even indexes open a range and odd indexes
                            // close it. The loop stops at the first marker on or after this row.
                            for (i = 0; i < markers.size(); i++) {
                                mark = (LineMark)markers.elementAt(i);
                                if (mark.line >= lineNum) break;
                            }
                            // No marker lies at or after this row, so it is outside every range.
                            if (i != markers.size()) {

                            // An opening marker was found first, so the row is inside only if the
                            // range starts exactly here. With markers [5,9], row 5 is colored and
                            // row 4 is not.
                            if ((i%2) == 0) {
                                int start = mark.line;
                                // An end mark the worker has not added yet lies past the ready
                                // lines, so the range reaches at least this line.
                                int end = (i+1 == markers.size()) ? lineNum :
                                    ((LineMark)markers.elementAt(i+1)).line;
                                if (start <= lineNum && lineNum <= end) {
                                    markR = mark.r;
                                    markG = mark.g;
                                    markB = mark.b;
                                } else {
                                    markB = markG = markR = 0;
                                }
                            } else {
                                // A closing marker was found first, so the row lies between the
                                // previous start and this end. With markers [5,9], row 7 gives i=1
                                // and is colored.
                                int start = ((LineMark)markers.
                                             elementAt(i-1)).line;
                                int end = mark.line;
                                if (start <= lineNum && lineNum <= end) {
                                    markR = mark.r;
                                    markG = mark.g;
                                    markB = mark.b;
                                } else {
                                    markB = markG = markR = 0;
                                }
                            }
                            } else {
                                markB = markG = markR = 0;
                            }

                        } else {
                            markB = markG = markR = 0;
                        }
                        app.drawLine((String)lines.elementAt(lineNum), g,
                                     g.getClipWidth(), y,
                                     markR, markG, markB);
                    } else {
                        while (readyLine < lines.size() && lineNum > readyLine);
                    }
                    // Each row takes lineHeight plus spacing above and below, the same step used
                    // to compute linesPerPage.
                    y += app.lineHeight + (2 * app.spacing);
                }
            }
        } catch (Exception e) {e.printStackTrace();}
        System.gc();
        Thread.yield();
        painting = false;
    } /* endof canvas' paint routine */

    protected final void keyPressed(int keyCode) {
        super.keyPressed(keyCode);
        
        // UP and DOWN move one line; LEFT moves a page down and RIGHT a page up. Other keys return
        // without repainting.
        if (getGameAction(keyCode) == Canvas.UP) {
            scroll(Canvas.UP);
        } else if (getGameAction(keyCode) == Canvas.DOWN) {
            scroll(Canvas.DOWN);
        } else if (getGameAction(keyCode) == Canvas.LEFT) {
            // Each step is bounded by scroll, so a page move near either end stops short.
            for (int i = 0; i < linesPerPage; i++) {
                scroll(Canvas.DOWN);
            }
            repaint();
            return;
        } else if (getGameAction(keyCode) == Canvas.RIGHT) {
            for (int i = 0; i < linesPerPage; i++) {
                scroll(Canvas.UP);
            }
        } else {
            return;
        }
        repaint();
    }

    protected final void keyRepeated(int keyCode) {
        super.keyRepeated(keyCode);
        // Each repeat counts as two presses, so a held key moves two lines or two pages per
        // repeat.
        keyPressed(keyCode);
        keyPressed(keyCode);
        try {
            Thread.sleep(1);
        } catch (InterruptedException e) {e.printStackTrace();}
    }

    private void scroll(int direction) {
        if (direction == Canvas.DOWN) {
            // Going down stops once the last line is on the last row of the screen.
            if (lines != null && topLine + linesPerPage < lines.size()) ++topLine;
        } else {
            // topLine never goes below 0.
            if (topLine > 0) --topLine;
        }
    }

    /** Called upon user command */
    public final void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            // Returns to the controller's lastList.
            app.show(app.lastList);
        } else if (c instanceof LineCommand) {
            // The command carries the line index the worker recorded, and that line becomes the
            // top row.
            topLine = ((LineCommand)c).line;
            repaint();
        }
    }

    private String decode(String in) {
        char[] text = in.toCharArray();
        // Matching continues after a replacement, so a replaced character can be replaced again by
        // a later matching entry in sourceTable.
        for (int i = 0; i < text.length; ++i) {
            for (int j = 0; j < sourceTable.length; ++j) {
                if (text[i] == sourceTable[j]) {
                    text[i] = substitutionTable[j];
                }
            }
        }
        return new String(text);
    }

    /**
     Split a text into lines and return a <code>Vector</code> of them.
    */
    private static Vector splitLines(String temp) {
        Vector ret = new Vector();
        // An empty string gives an empty Vector. Otherwise n delimiters give n+1 pieces, and any
        // "\r" stays attached: "a\r\nb\r\n" gives "a\r", "b\r" and "".
        if (temp.compareTo("") != 0) {
            String          delim = "\n";
            int             i;

            for (i = temp.indexOf(delim); i >= 0; i = temp.indexOf(delim)) {
                ret.addElement(temp.substring(0, i));
                temp = temp.substring(i + delim.length());
            }
            ret.addElement(temp);
        }
        return ret;
    } /* end of splitLines */

    public final void pointerPressed(int x, int y) {
        dragY = y;
    }

    /**
     * Moving more than half a line scrolls one line and resets the reference point. With
     * lineHeight 16 the threshold is 17/2 = 8, so a 9-pixel drag downward scrolls up, letting the
     * content follow the finger.
     */
    public final void pointerDragged(int x, int y) {
        int dragLimit = app.lineHeight+1;
        if (y > dragY+dragLimit/2) {
            scroll(Canvas.UP);
            dragY = y;
            repaint();
        } else if (y < dragY-dragLimit/2) {
            scroll(Canvas.DOWN);
            dragY = y;
            repaint();
        }
    }

    /**
     * Edits lines in place while looping; the Vector grows as entries expand, so its size is
     * re-read on each pass.
     */
    public final void run() {
        /** wrap lines using a worker thread */
        for (int i = 0; i < lines.size(); ++i) {
            // Lets paint start once five pages' worth of indexes are processed, for example at
            // i=50 when ten rows fit.
            if (!ready && i >= linesPerPage * 5) {
                ready = true;
                repaint();
            }
            String check = (String)lines.elementAt(i);
            // The trimmed copy drops the trailing "\r" so directive prefixes match.
            String orig   = check.trim();
            
            // The rest of the line is a resource key; its text is loaded, decoded and spliced in
            // at this index.
            if (orig.startsWith("()")) {
                check = app.getString(orig.substring(2));
                check = decode(check);
            } else if (orig.startsWith("-----")) {
                check = "";
                addCommand(new LineCommand(orig.substring(5), i));
            } else if (orig.startsWith("([")) {
                // A red range starts at i, which after removal holds the next line. The matching
                // close uses i-1, the last line before the closing directive.
                markers.addElement(new LineMark(i, 0xff, 0x00,
                                               0x00));
                check = "";
            } else if (orig.startsWith("])")) {
                markers.addElement(new LineMark(i-1, 0xff, 0x00,
                                               0x00));
                check = "";
            } else if (orig.startsWith("(:")) {
                markers.addElement(new LineMark(i, 0x00, 0x00,
                                               0xff));
                check = "";
            } else if (orig.startsWith(":)")) {
                markers.addElement(new LineMark(i-1, 0x00, 0x00,
                                               0xff));
                check = "";
            } else if (orig.startsWith("(") && !orig.endsWith(")")
                       && orig.indexOf(' ') != -1) {
                String  first
                    = orig.substring(0, orig.indexOf(' '));
                String  rest
                    = orig.substring(orig.indexOf(' ')+1);
                check = "(:\r\n" + first + "\r\n"
                    + ":)\r\n" + rest;
            } else {
                // null marks an ordinary line, which is wrapped below instead of expanded.
                check = null;
            }

            if (check != null) {
                if (check.compareTo("\r") != 0) {
                    Vector toSplit = splitLines(check);
                    lines.removeElementAt(i);
                    for (int j = 0; j < toSplit.size(); j++) {
                        lines.insertElementAt(toSplit.elementAt(j), i+j);
                    }
                    // Steps back so the loop revisits the inserted lines, which may themselves be
                    // directives.
                    --i;
                } else {
                    lines.removeElementAt(i);
                    // A line that is exactly "\r" becomes a single space.
                    lines.insertElementAt(" ", i);
                }
            } else {
                check = (String)lines.elementAt(i);
                if (check.compareTo("\r") != 0) {
                    // Replaces the line with its pieces wrapped to the canvas width.
                    Vector toSplit = app.wrapLines(check, getWidth());
                    lines.removeElementAt(i);
                    int  j;
                    for (j = 0; j < toSplit.size(); j++) {
                        lines.insertElementAt(toSplit.elementAt(j), i+j);
                    }
                    // For an empty line the index steps back one; otherwise it skips past the j
                    // inserted pieces so they are not wrapped again.
                    if (check.compareTo("") == 0) {
                        i--;
                    } else {
                        i += (j-1);
                    }
                } else {
                    lines.removeElementAt(i);
                    lines.insertElementAt(" ", i);
                }
                // Only ordinary lines advance readyLine, which bounds what paint draws.
                readyLine = i;
            }
        }
        // Set here as well, for texts shorter than five pages.
        ready = true;
        System.gc();
        repaint();
    }
}
