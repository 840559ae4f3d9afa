package unnamed;

class TaskThread extends Thread {
  private final XletApplication task;

  TaskThread(XletApplication parent, String name) {
    super(name);
    this.task = parent;
  }

  public void run() {
    try {
      Logger.log(1, "start run");
      task.runApplication();
    } finally {
      Logger.log(1, "end run");
    }
  }
}
