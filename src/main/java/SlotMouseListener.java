/*
 * Handles mouse input for the HUD slot at index type in HudPanel.buttons, acting only while the
 * local player isn't it. Hovering shows gray and pressing shows dark gray. A press starts an
 * effect only when no effect is running, the button isn't already held and uses remain.
 */
import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SlotMouseListener extends MouseAdapter
{
int type = 0;

SlotMouseListener(int t)
{
type = t;
}

public void mouseEntered(MouseEvent e)
{
if(Game.p1.it == 0)
	HudPanel.buttons[type].bkgdChanger = Color.GRAY;
}

public void mouseExited(MouseEvent e)
{
if(Game.p1.it == 0)
	HudPanel.buttons[type].bkgdChanger = Color.WHITE;
}

public void mousePressed(MouseEvent e)
{
if(HudPanel.buttons[type].pressed == false && EffectManager.active == false && Game.p1.it == 0 && HudPanel.buttons[type].amount > 0)
	{
	HudPanel.buttons[type].pressed = true;
	HudPanel.buttons[type].bkgdChanger = Color.DARK_GRAY;
	HudPanel.buttons[type].updateAmount();

	EffectManager.effect = type+1; //since the button numbers are 0 starting
	}
}

public void mouseReleased(MouseEvent e)
{
// Only a press that mousePressed accepted gets reset here; the color returns to gray because the
// pointer is still over the slot.
if(HudPanel.buttons[type].pressed == true && Game.p1.it == 0)
	{
	HudPanel.buttons[type].pressed = false;
	HudPanel.buttons[type].bkgdChanger = Color.GRAY;
	}
}

}
