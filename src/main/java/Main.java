class Main
{
  public static void main(String[] args)
  {
    // Constructing f builds and starts the whole game.
    new Game();
  }
}
