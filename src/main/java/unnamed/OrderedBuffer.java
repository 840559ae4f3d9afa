/*
 * Routes each metrics object to one of two listener lists, start or end, chosen by the method
 * called, and keeps a separate list of integer orders.
 */
package unnamed;

import java.util.ArrayList;

public class OrderedBuffer implements ChunkListener {
   
   private ListenerList startQueue = new ListenerList();
   private ListenerList endQueue = new ListenerList();
   /**
    * Raw list of boxed Integers, kept in the order addOrder was called, with duplicates kept.
    */
   private ArrayList orders = new ArrayList();
   
   public void addStartEvent(ResourceMetrics metrics) {
      startQueue.addListener(metrics);
   }
   
   public void addEndEvent(ResourceMetrics metrics) {
      endQueue.addListener(metrics);
   }
   
   public void addOrder(int value) {
      orders.add(new Integer(value));
   }
   
}
