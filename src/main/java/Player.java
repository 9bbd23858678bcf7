/*
 * Draws the local player's sprite at the window centre and runs its own thread, which ticks about
 * every 8 ms. The sprite itself never moves. Instead, the movement flags shift the shared world
 * offset Game.relx/Game.rely, which other components add to their own positions, so the world
 * scrolls around the player. Each tick also advances a four-frame animation, chooses between the
 * idle row (0) and the walking row (1), and writes the offset into HudPanel.co. While an emote
 * flag is set, the tick plays an emote instead of moving. ServerConnection reads animFrame,
 * animRow, it and tiny from this object to send them.
 */
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

class Player extends JComponent
implements Runnable
{
  Thread thread;
  int tickDelay = 8;
  boolean alive = true;
  int size = Game.size;
  int spd = 2;
  int x = Game.w / 2 - size / 2;
  int y = Game.h / 2 - size / 2;
  boolean moveLeft = false;
  boolean moveRight = false;
  boolean moveUp = false;
  boolean moveDown = false;
  BufferedImage playerSkins = Game.player;
  BufferedImage playerInv = Game.playerIn;
  int animFrame = 0;
  int animRow = 0;
  int tileSize = 16;
  int animCounter = 0;
  int direction = 0; // 0 == facing right, 1 == facing left
  int animSpeed = 32;
  /**
   * Player movement scrolls the world offset Game.relx/Game.rely, clamped to 0..boundary minus
   * the window size, so the map spans twice the land image size.
   */
  int boundary = Game.lsize * 2;
  boolean emote1 = false;
  boolean emote2 = false;
  int it = 0;
  boolean invisible = false;
  int tiny = 0;
  
  Player()
  {
    setBounds(x, y, size, size);
    start();
  }
  
  /**
   * Each skin takes four 16 px tiles across the sheet. When direction is 1, the source x1 lies
   * past x2, so drawImage mirrors the cell. For example, frame 2, skin 1 and direction 1 give a
   * source of 112 to 96.
   */
  public void paintComponent(Graphics g)
  {
      if(invisible == false)
        g.drawImage(playerSkins,0,0,size,size,animFrame * tileSize + Game.skin * (tileSize * 4) + direction * tileSize, animRow * tileSize, tileSize + animFrame * tileSize + Game.skin * (tileSize * 4) - direction * tileSize, tileSize + animRow * tileSize, null);
      else
        g.drawImage(playerInv,0,0,size,size,animFrame * tileSize + direction * tileSize, animRow * tileSize, tileSize + animFrame * tileSize - direction * tileSize, tileSize + animRow * tileSize, null);
 } 
 
 /**
  * Runs on the player thread and blocks it for four frames of 8 × 16 = 128 ms each, 512 ms in all.
  * Emote 1 uses row 2 and emote 2 uses row 3. The flag is not cleared here, so run plays the emote
  * again for as long as the flag stays set.
  */
 void emote(int emoteNum)
 {
   animRow = emoteNum + 1;
   for(int i = 0; i < 4; i++)
   {
     animFrame = i;
     repaint();
     try{thread.sleep(tickDelay * (animSpeed/2));}catch(Exception e){}
   }
 }
 
  
  void start()
  {
    // The null check keeps a second call from starting a second thread.
    if(thread == null)
    {
      thread = new Thread(this);
      thread.start();
    }
  }
  
  public void run()
  {
    while(alive == true)
    {
      
      // Each branch uses continue, so during an emote there is no movement, animation step or HUD
      // update.
      if(emote1 == true)
        {
          emote(1);
          continue;
        } else if(emote2 == true)
        {
          emote(2);
          continue;
        } else
        {
          
        // movement engine
        
        if(moveLeft == true)
        {
          // Game.relx stays in the range 0..boundary - Game.w. For example, with a boundary of
          // 2000 and a window 800 wide, it stays in 0..1200.
          if(Game.relx < boundary - Game.w)
          {
            Game.relx += spd;
            // When it is 1 the step is doubled, so the player moving as it covers 4 pixels per
            // tick instead of 2; a step past the bound stops on it.
            if(it == 1)
              Game.relx += spd;
            Game.relx = Math.min(Game.relx, boundary - Game.w);
          }
          direction = 1;
        } 
        // If both left and right are held, the two steps cancel and direction ends at 0.
        if(moveRight == true)
        {
          if(Game.relx > 0)
          {
            Game.relx -= spd;
            if(it == 1)
              Game.relx -= spd;
            Game.relx = Math.max(Game.relx, 0);
          }
          direction = 0;
        } 
        if(moveUp == true)
        {
          // Up raises rely just as left raises relx, moving the world the opposite way to the
          // player.
          if(Game.rely < boundary - Game.h)
          {
            Game.rely += spd;
            if(it == 1)
              Game.rely += spd;
            Game.rely = Math.min(Game.rely, boundary - Game.h);
          }
        } 
        if(moveDown == true)
        {
          if(Game.rely > 0)
          {
            Game.rely -= spd;
            if(it == 1)
              Game.rely -= spd;
            Game.rely = Math.max(Game.rely, 0);
          }
        } 
        
        if(moveLeft == true || moveRight == true || moveUp == true || moveDown == true)
        {
          animRow = 1;
        } else 
        {
          animRow = 0;
        }
        
        // animation engine
         
         if(animCounter == animSpeed)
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
         HudPanel.co.setText("x: " + Game.relx + "| y: " + Game.rely);
        }
        repaint();
        try{thread.sleep(tickDelay);}catch(Exception e){}
    }
  }
}
