/*
 * Animated map object drawn from a sprite sheet, with objectType choosing the row and the
 * animation frame choosing the column. x and y are world coordinates; the screen position is world
 * plus Game.relx/Game.rely, so objects follow the scrolling that Player drives. Each object runs
 * its own thread in the Game.otherStuff group, ticking about every 2 ms. On the event thread it
 * moves the component and, while on screen, sets its layer to 103 or 105 depending on whether its
 * bottom edge is above the player's.
 */
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

class WorldObject extends JComponent
implements Runnable
{
  Thread thread;
  int tickDelay = 2;
  boolean alive = true;
  int x = 0;
  int y = 0;
  int size = Game.size;
  int objectType = 0;
  BufferedImage objectImage = Game.objects;
  int animFrame = 0;
  int animCounter = 0;
  int tileSize = 16;
  
  WorldObject(int type, int newx, int newy)
  {
    objectType = type;
    x = newx;
    y = newy;
    // The first placement uses the current offset. run keeps the location updated afterwards.
    setBounds(x + Game.relx, y + Game.rely, size, size);
    start();
  }
  
  public void paintComponent(Graphics g)
  {
    // Copies one 16 px tile, at column animFrame and row objectType, scaled to size.
    g.drawImage(objectImage,0,0,size,size, 0 + animFrame * tileSize, 0 + objectType * tileSize, tileSize + animFrame * tileSize, tileSize + objectType * tileSize, null); 
  }
  
  void start()
  {
    if(thread == null)
    {
      // Object threads join the Game.otherStuff thread group.
      thread = new Thread(Game.otherStuff,this);
      thread.start();
    }
  }
  
  public void run()
  {
    while(alive == true)
    {
      // The counter runs from 0 to 64, so the frame changes every 65 ticks, at least 130 ms apart.
      if(animCounter == 64)
         {
           if(animFrame == 3)
           {
             animFrame = 0;
           } else 
           {
             animFrame++;
           }
           animCounter = 0;
         } else 
         {
           animCounter++;
         }
      // Location and layer change on the event thread, which paints and orders the pane's children.
      try
      {
      SwingUtilities.invokeAndWait(() -> {
      setLocation(x + Game.relx, y + Game.rely);
      // Objects whose rectangle doesn't overlap the window are still moved but are not relayered
      // or repainted.
      if((x + Game.relx < Game.w && x + size + Game.relx> 0) && (y + Game.rely < Game.h && y + size + Game.rely > 0))
      {
        // draw behind the player when above it, in front when below it
        if ((y + Game.rely + size <= Game.p1.y+Game.p1.size)&&(JLayeredPane.getLayer(this) != 103))
        {
          try
          {
            Game.pane.setLayer(this, 103);
          }
          catch (Exception e)
          {}
        }
        else if ((y + Game.rely + size > Game.p1.y+Game.p1.size) && (JLayeredPane.getLayer(this) !=105))
        {
          try
          {
            Game.pane.setLayer(this, 105);
          }
          catch (Exception e)
          {}
        }
        repaint();
      }
      });
      } catch(Exception e){}
     
     
      try{thread.sleep(tickDelay);}catch(Exception e){}
    }
  }
}
