/*
 * Holds the game's shared state in static fields and builds the window in two stages. The
 * constructor prepares the frame, loads the sprite sheets from the class path and shows only the
 * IP entry screen. setup is called by IpInput once an address is entered. It replaces that screen
 * with the play components, starting their threads as it creates them. It then opens the server
 * connection and seeds a Random with the seed it returns, so the same seed always yields the same
 * object layout.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;

class Game
{
static JFrame frame = new JFrame("Tag!");
static JLayeredPane pane = new JLayeredPane();

static int w = 1280, h = 768;
static int x = 0, y = 0;
/**
 * View offset added to the screen positions of remote players and the land, so changing it scrolls
 * the world.
 */
static int relx = 0, rely = 0;

static Player p1;

static KeyHandler kh;

static Font font = new Font("Arial", Font.BOLD, 16);

static ServerConnection sock;
static ThreadGroup otherPlayerGroup = new ThreadGroup("Other Players");
static ThreadGroup otherStuff = new ThreadGroup("Objects and Land");
/**
 * Sized to the server's socket count, with one remote-player slot per socket, all filled in setup.
 */
static OtherPlayer[] op = new OtherPlayer[ServerConnection.numSockets];

static IpInput ipinput;
static String ip = "";

static ClassLoader loader;

static BufferedImage player;
static BufferedImage playerIn;
static BufferedImage objects;
static BufferedImage land;
static BufferedImage items;
static BufferedImage logo;

/**
 * The arrow keys cycle skin through 0..26; index 27 is reserved by EffectManager for invisibility.
 */
static int skin = 0, numSkins = 27;
static int size = 64;

static Random r;
static int seed = 0;

static int numObj = 24;
static WorldObject[] objs = new WorldObject[numObj];

static Land map;

/**
 * lsize is both the land image's side length and the range for object coordinates; lms divides the
 * scroll offsets when sampling the land image.
 */
static int lsize = 4096, lms = 2;

static CollisionChecker cc;

static Alert alert;

static HudPanel hud;

static EffectManager em;

Game()
{
frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
frame.setContentPane(pane);
frame.setSize(w,h);
frame.setLocation(x,y);
frame.setBackground(Color.BLACK);

loader = getClass().getClassLoader();

try
	{
	player = ImageIO.read(loader.getResource("player.png"));
	playerIn = ImageIO.read(loader.getResource("player+inv.png"));
	objects = ImageIO.read(loader.getResource("objects.png"));
	land = ImageIO.read(loader.getResource("land.png"));
	items = ImageIO.read(loader.getResource("items.png"));
	logo = ImageIO.read(loader.getResource("logo.png"));
	}
catch(Exception e)
	{;}

ipinput = new IpInput();
frame.add(ipinput);

frame.setVisible(true);
}

static void setup()
{
ipinput.setVisible(false);
frame.remove(ipinput);

alert = new Alert();
frame.add(alert);
// Layer order from front to back: alert 108, HUD 107, remote players in front at 106, p1 104,
// remote players behind at 102. Land and objects get no layer here and stay on the default layer
// beneath.
pane.setLayer(alert, 108);

hud = new HudPanel();
frame.add(hud);
pane.setLayer(hud, 107);

// p1 must exist before EffectManager, KeyHandler and CollisionChecker, whose code reads Game.p1.
p1 = new Player();
frame.add(p1);
pane.setLayer(p1, 104);

em = new EffectManager();

for (int i=0; i<ServerConnection.numSockets; i++)
	{
	op[i] = new OtherPlayer();
	frame.add(op[i]);
	}

kh = new KeyHandler();
frame.addKeyListener(kh);

cc = new CollisionChecker();

sock = new ServerConnection(ip);
// The seed must be read before any world object is placed, because the placement below draws from
// it.
seed = sock.seed;

r = new Random(seed);

for (int i=0; i<numObj; i++)
	{
	// i/(numObj/4) = i/6 gives four object types with six objects each. Each coordinate is the
	// negation of nextInt(4096), so it falls between -4095 and 0.
	objs[i] = new WorldObject(i/(numObj/4),-1*r.nextInt(lsize),-1*r.nextInt(lsize));
	frame.add(objs[i]);
	}

map = new Land();
frame.add(map);

// The frame needs keyboard focus after the text field is removed so key events reach KeyHandler.
frame.requestFocus();
}
}
