/*
 * Draws the local score screen and holds the row painter that both score screens share.
 * paintScoreList draws alternating coloured bands from a start index until the screen is nearly
 * full. It draws each value with the shared score Number from Displayable and the name beside it,
 * then returns where it stopped. paint stores that result as lastIndex and draws the scroll
 * arrows.
 */
package norneria;

import de.pritavio.GameAPI.MenuItem;
import de.pritavio.GameAPI.Score.Score;
import de.pritavio.GameAPI.Score.ScoreList;
import de.pritavio.GameAPI.Score.ScoreListManager;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MyScoreListManager extends ScoreListManager {

    /**
     * Row band colours, also copied by the global score screen.
     */
    public static int color1 = 0x7d81b9;
    public static int color2 = 0x3b3e6b;
    static Image upImage;
    static Image downImage;

    public MyScoreListManager(ScoreList scores) {
        super(scores);
        try {
        	upImage = Image.createImage("/up.png");
            downImage = Image.createImage("/down.png");
        } catch (IOException ioex) {
        }
    }

    public void paint(Graphics g) {
        g.setFont(Config.MENU_HEADLINE_FONT);
        MenuItem.Text3D(g, Language.LOCAL, g.getClipWidth() / 2, Config.MENU_HEADLINE_FONT.getHeight(), Config.FG_COLOR, Graphics.HCENTER | Graphics.TOP);

        int y;

        y = 2 * g.getFont().getHeight();

        g.setFont(Config.MENU_FONT);

        int last = paintScoreList(g, y + 2, this.scores, this.startIndex);

        setLastIndex(last);

        if (this.scores.scoreVector.size() > 0) {
            if (this.allowDown()) {
                g.drawImage(downImage, Config.SCREENWIDTH, 85, Graphics.RIGHT | Graphics.TOP);
            }
        }

        if (this.scores.scoreVector.size() > 0) {
            if (this.allowUp()) {
                g.drawImage(upImage, Config.SCREENWIDTH, 75, Graphics.RIGHT | Graphics.BOTTOM);
            }
        }
    }

    /**
     * Returns the index of the last row written, or -1 when the list is empty.
     */
    public static int paintScoreList(Graphics g, int y, ScoreList scores, int start) {
        int i;
        boolean toggle=false;

        // keep the row colours stable when the list is scrolled
        for (i=0;i<start;i++) {
        	toggle=!toggle;
        }


        if (scores.scoreVector.size() == 0) {
            g.drawString("- empty -", 64, 80, Graphics.HCENTER | Graphics.TOP);
            return -1;
        }
        // Names start six digit widths in; with digits set to 4 the number draws five digits,
        // which leaves a gap of one digit width.
        int w = Displayable.score.width*6;

        for (i=start; i<scores.scoreVector.size(); i++) {

            Score tmpScore = (Score) scores.scoreVector.elementAt(i);

            if (toggle) {
                g.setColor(color1);
            } else {
                g.setColor(color2);
            }
            // The band is filled before the fit test, so a row that no longer fits still gets its
            // band but no text.
            g.fillRect(g.getClipX(), y, g.getClipWidth(), g.getFont().getHeight() + 2);
            g.setColor(Config.FG_COLOR);

            toggle=!toggle;

            // The loop stops when the row top passes the clip height minus two font heights, and i
            // steps back to the last written row; with clip height 128 and font height 12, it
            // stops once y-2 > 104.
            if (y-2 > g.getClipHeight() - (2* g.getFont().getHeight())) {
                i--;
                break;
            }
            // digits 4 makes Number draw five zero-padded places.
            Displayable.score.digits = 4;
            Displayable.score.value = (int) tmpScore.value;
            Displayable.score.paint(g, 0, y);
            // A score marked sync is shown with an asterisk after the name.
            if (tmpScore.sync) {

                g.drawString(new StringBuffer(String.valueOf(tmpScore.name)).append("*").toString(), w, y, Graphics.LEFT | Graphics.TOP);
            } else {
                g.drawString(tmpScore.name, w, y, Graphics.LEFT | Graphics.TOP);
            }

           

            y += g.getFont().getHeight() + 2;
        }
        // If every row fits, i equals the list size here.
        return i;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex=lastIndex;
    }
    
}
