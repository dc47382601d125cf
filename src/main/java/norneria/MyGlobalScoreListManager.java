/*
 * Draws the global score screen: a headline, the score rows drawn by
 * MyScoreListManager.paintScoreList, and up and down arrows when the base class allows scrolling.
 * It copies its row colours from MyScoreListManager's static fields at construction and stores the
 * index that paintScoreList returns as lastIndex.
 */
package norneria;

import de.pritavio.GameAPI.MenuItem;
import de.pritavio.GameAPI.Score.GlobalScoreListManager;
import de.pritavio.GameAPI.Score.ScoreList;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MyGlobalScoreListManager extends GlobalScoreListManager {

    public int color1;
    public int color2;

    public MyGlobalScoreListManager(ScoreList scores, String host) {
        super(scores, host);
        color1 = MyScoreListManager.color1;
        color2 = MyScoreListManager.color2;

        try {
            upImage = Image.createImage("/up.png");
            downImage = Image.createImage("/down.png");
        } catch (IOException ioex) {
        }

    }
    Image upImage;
    Image downImage;

    public void paint(Graphics g) {
        g.setFont(Config.MENU_HEADLINE_FONT);
        MenuItem.Text3D(g, Language.GLOBAL, g.getClipWidth() / 2, Config.MENU_HEADLINE_FONT.getHeight(), Config.FG_COLOR, Graphics.HCENTER | Graphics.TOP);

        int y;
        // Rows start two headline-font heights down, plus 2 pixels.
        y = 2 * g.getFont().getHeight();

        g.setFont(Config.MENU_FONT);

        // The result is the last row index drawn, or -1 when the list is empty.
        int last = MyScoreListManager.paintScoreList(g, y + 2, this.scores, this.startIndex);
        setLastIndex(last);

        if (this.scores.scoreVector.size() > 0) {
            if (this.allowDown()) {
                // The arrows sit right-aligned at the screen edge: the down arrow hangs from y 85
                // and the up arrow rests on y 75.
                g.drawImage(downImage, Config.SCREENWIDTH, 85, Graphics.RIGHT | Graphics.TOP);
            }
        }

        if (this.scores.scoreVector.size() > 0) {
            if (this.allowUp()) {
                g.drawImage(upImage, Config.SCREENWIDTH, 75, Graphics.RIGHT | Graphics.BOTTOM);
            }
        }

    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex=lastIndex;
    }

}
