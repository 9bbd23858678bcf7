// A plain stand-in for the game's server, not the server itself: it relays what ServerConnection
// sends between up to eight clients. Run it with: java stubs/TagServer.java [port]
import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Random;

class TagServer implements Runnable
{
  static TagServer[] clients = new TagServer[8];
  static int seed = new Random().nextInt(256);
  static int itNum = -1;
  Socket socket;
  int num;
  byte[] data;
  int status = 0;
  int next = 0;

  TagServer(Socket s, int n)
  {
    socket = s;
    num = n;
  }

  public static void main(String[] args) throws Exception
  {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 44440;
    ServerSocket server = new ServerSocket(port);
    System.out.println("Tag stand-in server on port " + port + ", seed " + seed);
    while(true)
    {
      Socket s = server.accept();
      synchronized(clients)
      {
        int n = 0;
        while(n < clients.length && clients[n] != null)
          n++;
        if(n == clients.length)
        {
          System.out.println("Refused a ninth client.");
          s.close();
          continue;
        }
        clients[n] = new TagServer(s, n);
        // The first client, or the first after "it" left, is made it; the others are told they are not.
        if(itNum == -1)
        {
          itNum = n;
          clients[n].status = 1;
        } else
        {
          clients[n].status = 2;
        }
        System.out.println("Player " + n + " joined" + (itNum == n ? " and is it." : "."));
        s.getOutputStream().write(seed);
        new Thread(clients[n]).start();
      }
    }
  }

  public void run()
  {
    try
    {
      DataInputStream in = new DataInputStream(socket.getInputStream());
      OutputStream out = socket.getOutputStream();
      byte[] frame = new byte[11];
      while(true)
      {
        in.readFully(frame);
        byte[] reply = new byte[2 + 10 * clients.length];
        int len = 1;
        synchronized(clients)
        {
          data = Arrays.copyOf(frame, 9);
          int target = frame[9] & 255;
          if(frame[10] == 1 && target < clients.length && clients[target] != null && target != num)
          {
            // The tagged player gets 1 one reply later, after the reply that shows it the touch, so its
            // client counts the overlap before it is it and does not tag straight back.
            clients[target].next = 1;
            status = 2;
            itNum = target;
            System.out.println("Player " + num + " tagged player " + target + ".");
          }
          for(TagServer c : clients)
          {
            if(c != null && c != this && c.data != null)
            {
              reply[len] = (byte)c.num;
              System.arraycopy(c.data, 0, reply, len + 1, 9);
              len += 10;
              reply[0]++;
            }
          }
          reply[len++] = (byte)status;
          status = next;
          next = 0;
        }
        out.write(reply, 0, len);
      }
    } catch(Exception e)
    {
    }
    synchronized(clients)
    {
      clients[num] = null;
      if(itNum == num)
        itNum = -1;
      System.out.println("Player " + num + " left.");
    }
    try{socket.close();}catch(Exception e){}
  }
}
