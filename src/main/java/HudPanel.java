/*
 * Builds a full-window overlay that draws two white boxes with black borders, a help strip along
 * the bottom and a coordinate readout at the top left, and holds four Slot components, an
 * EffectTimer and a GameTimer. The coordinate label, the slot array and both timers are static so
 * that other classes can reach them: Player rewrites co on each tick and ServerConnection switches
 * gameTimer on. The constructor assigns these statics, so a HudPanel must be built before anything
 * uses them.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

class HudPanel extends JComponent
{
  /**
   * Each box is a pair: the o-suffixed outer rectangle is filled black and the inner one white on
   * top of it, leaving a black rim.
   */
  Rectangle2D.Float controlsBkgdo = new Rectangle2D.Float();
  Rectangle2D.Float controlsBkgd = new Rectangle2D.Float();
  JLabel controls = new JLabel("Controls:            W,A,S,D = Move Character            1 or 2 = Emote            Left and Right Arrow Keys = Change Character Skin            SHIFT = Disconnect");
  static Slot[] buttons = new Slot[4];
  Rectangle2D.Float coBkgdo = new Rectangle2D.Float();
  Rectangle2D.Float coBkgd = new Rectangle2D.Float();
  static JLabel co = new JLabel("x: | y: ");
  static EffectTimer effectTimer;
  static GameTimer gameTimer;
  
  HudPanel()
  {
    setBounds(0, 0, Game.w, Game.h);
    
    controlsBkgdo.setFrame(0, 9 * Game.h/10, Game.w, Game.h/10);
    // The white box starts 4 px in from the black one's left and top but is 24 px narrower and 48
    // px shorter.
    controlsBkgd.setFrame(4, 9 * Game.h/10 + 4, Game.w - 24, Game.h/10 - 48);
    
    // The label's bounds start 20 px above the strip, so its centred text sits higher than the
    // strip's middle.
    controls.setBounds(0, 9 * Game.h/10 - 20, Game.w, Game.h/10);
    controls.setFont(Game.font);
    controls.setHorizontalAlignment(SwingConstants.CENTER);
    controls.setVerticalAlignment(SwingConstants.CENTER);
    controls.setForeground(Color.BLACK);
    add(controls);
    
    coBkgdo.setFrame(16,16,160,40);
    coBkgd.setFrame(20,20,152,32);
    co.setBounds(16,16,160,40);
    co.setHorizontalAlignment(SwingConstants.CENTER);
    co.setVerticalAlignment(SwingConstants.CENTER);
    co.setForeground(Color.BLACK);
    co.setFont(Game.font);
    add(co);
    
    for(int x = 0; x < buttons.length; x++)
    {
      // Slots are 100 px in from the right edge and stack upward 72 px apart: slot 0 is at Game.h
      // - 160 and slot 3 at Game.h - 376.
      buttons[x] = new Slot(Game.w - 100, Game.h - (160 + 72 * x),x);
      add(buttons[x]);
    }
    
    effectTimer = new EffectTimer(Game.w - 84, Game.h - 416);
    add(effectTimer);
    gameTimer = new GameTimer(16, 64);
    add(gameTimer);
    
  }
  
  public void paintComponent(Graphics g)
  {
    Graphics2D g2 = (Graphics2D)g;
    // The black fills come before the white ones because the white boxes must land on top. Child
    // labels are painted after paintComponent, so their text shows over the boxes.
    g2.setColor(Color.BLACK);
    g2.fill(controlsBkgdo);
    g2.fill(coBkgdo);
    g2.setColor(Color.WHITE);
    g2.fill(controlsBkgd);
    g2.fill(coBkgd);
  } 
}
