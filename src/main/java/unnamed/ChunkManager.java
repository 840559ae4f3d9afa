/*
 * Moves downloaded chunk files into and out of a directory that the Blu-ray virtual file system
 * plays from. A chunk is enabled by renaming its temp file to dir plus its path and enabling the
 * clip through VFSManager. It is disabled by disabling the clip, then renaming the file back if it
 * was downloaded, or else deleting it and removing it from the index. index holds known chunks,
 * enabledChunks the live ones, and currentChunk the last one enabled, which enableNextChunks
 * continues from. maxChunks caps how many are enabled.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;

import org.bluray.vfs.VFSManager;

public class ChunkManager {

   private final File dir;
   /**
    * Read once from StreamConfig at construction; later config changes do not affect this manager.
    */
   private final int maxChunks;
   /**
    * Set only after a successful enableClip; enableNextChunks needs it to be set first, since it
    * reads its index.
    */
   private Chunk currentChunk;

   private VFSManager vfsManager = VFSManager.getInstance();
   private BlockingChunkList index = new BlockingChunkList();
   /**
    * Holds Chunk objects in the order their clips were enabled; hasChunksBuffered treats element 0
    * as the oldest.
    */
   private ArrayList enabledChunks = new ArrayList();
   
   public ChunkManager(File dir) {
      this.dir = dir;
      this.maxChunks = StreamConfig.ensureLoaded().getChunkRotationNumChunks();
   }

   public int countEnabled() {
      return enabledChunks.size();
   }
   
   public Chunk getCurrentChunk() {
      return currentChunk;
   }
   
   public BlockingChunkList getIndex() {
      return index;
   }
   
   public int enableChunkRange(String contentId, int startOrder, int endOrder) {
      return enableChunkRange(index, contentId, startOrder, endOrder);
   }

   /**
    * Walks orders startOrder to endOrder inclusive, enabling each chunk found in source, and stops
    * once maxChunks have been tried in this call. Example: max 3, orders 5 to 10, 6 missing:
    * enables 5, 7 and 8, then stops before 9. It returns the total size of the enabled list, not
    * the count for this call, and a failed enableClip still counts toward the cap.
    */
   public int enableChunkRange(SegmentList source, String contentId, int startOrder, int endOrder) {
      int enabledCount = 0;
      
      for (int i = startOrder; i <= endOrder; i++) {
         // no point in continuing if we've already satisfied
         if (enabledCount == maxChunks) {
            break;
         }
         
         Chunk chunk = findDownloadedChunk(source, contentId, i);
         if (chunk != null) {
            enableChunk(chunk);
            enabledCount++;
         }
      }
      
      return enabledChunks.size();
   }
   
   public void enableNextChunks(String contentId, int streamLastOrder) {
      enableNextChunks(index, contentId, streamLastOrder);
   }
   
   /**
    * Tops the enabled list up to maxChunks, one order after currentChunk at a time. lapCount
    * bounds the loop when enableClip keeps failing and the size never grows. Example: max 4, 2
    * enabled, current order 7, streamLastOrder 8: enables 8, then 9 > 8 stops. A streamLastOrder
    * of -1 means no end check.
    */
   public void enableNextChunks(SegmentList source, String contentId, int streamLastOrder) {
      int currentlyEnabled = enabledChunks.size();
      int lapCount = 0;

      Logger.log("ChunkManagerImpl.enableNextChunksForContentId() " + currentlyEnabled + " currently enabled.", 400);
      while (currentlyEnabled < maxChunks) {
         // never loop more than maxChunks times
         if (lapCount == maxChunks) break;
         
         int lastEnabled = currentChunk.getIndex();
         int nextChunkIndex = lastEnabled + 1;

         Logger.log("Last Chunk Enabled: " + lastEnabled, 400);
         Logger.log("Next Chunk to Enable: " + nextChunkIndex, 400);

         // abort if it is past the end of the stream
         if (streamLastOrder != -1 && nextChunkIndex > streamLastOrder) {
            Logger.log("Next Chunk is Past End of Stream. Aborting.", 400);
            break;
         }

         // if you can't find the next chunk, bail
         Chunk nextChunk = findDownloadedChunk(source, contentId, nextChunkIndex);
         if (nextChunk == null) {
            Logger.log("could not find downloaded chunk w/ order " + nextChunkIndex, 400);
            break;
         } else {
            Logger.log("found downloaded chunk w/ order " + nextChunkIndex, 400);
         }

         // make sure this is the same content id
         if (!nextChunk.getId().equalsIgnoreCase(contentId)) {
            Logger.log("chunk belongs to another stream. aborting.", 400);
            break;
         }
         
         enableChunk(nextChunk);

         currentlyEnabled = enabledChunks.size();
         lapCount++;
      }
   }
   
   public boolean hasChunksBuffered(String contentId, int numChunks) {
      return hasChunksBuffered(index, contentId, numChunks);
   }
   
   /**
    * Uses the first enabled chunk's order as the base and checks the numChunks orders after it.
    * Example: first enabled 10, numChunks 3 checks 11 to 13.
    */
   public boolean hasChunksBuffered(SegmentList source, String contentId, int numChunks) {
      // nothing if empty.
      if (enabledChunks.isEmpty()) return false; 
      
      int startOrder = ((Chunk) enabledChunks.get(0)).getIndex();
      Logger.log("hasNumberOfChunksBufferedForContentId? " + numChunks + " startOrder: " + startOrder, 400);
      return isChunkRangeDownloaded(source, contentId, startOrder + 1, startOrder + numChunks);
   }
   
   public boolean isChunkRangeDownloaded(String contentId, int startOrder, int endOrder) {
      return isChunkRangeDownloaded(index, contentId, startOrder, endOrder);
   }
   
   /**
    * An empty range (startOrder > endOrder) returns true.
    */
   public boolean isChunkRangeDownloaded(SegmentList source, String contentId, int startOrder, int endOrder) {
      Logger.log("isChunkRangeDownloadedForContentId? contentId: " + contentId + " startOrder: " +
         startOrder + " endOrder: " + endOrder, 400);
      
      for (int i = startOrder; i <= endOrder; i++) {
         if (!isChunkDownloaded(source, contentId, i)) {
            return false;
         }
      }
      
      return true;
   }
   
   /**
    * The rename result is not checked; only enableClip decides whether the chunk becomes current
    * and is tracked.
    */
   public void enableChunk(Chunk chunk) {
      Logger.log("ChunkManagerImpl.enable: " + chunk.getIndex() + " tempFile: " + chunk.getFile().getName(), 400);

      File tempFile = chunk.getFile();
      File targetFile  = new File(dir, chunk.getPath());
      
      // free the target location if something already occupies it
      if (targetFile.exists()) {
         Logger.log(targetFile.getName() + " already exists. Disabling.", 400);
         // Matches by file name only, so a managed chunk goes through the normal disable routine.
         Chunk oldChunk = findEnabledChunkByFile(targetFile);
         if (oldChunk != null) {
            // go through the normal routine if it's managed by us
            disableChunk(oldChunk);
         } else {
            // we don't know about it, so simply disable and delete it without touching the index.
            Logger.log("Could not find enabled chunk for file: " + targetFile.getName(), 400);
            disableAndDeleteFile(targetFile);
         }
      }
      
      renameFile(tempFile, targetFile);
      
      if (enableClip(targetFile)) {
         currentChunk = chunk;
         enabledChunks.add(chunk);
      }
   }
   
   /**
    * Finds the first enabled chunk with this order, whatever its content id.
    */
   public boolean disableChunk(int chunkIndex) {
      Logger.log("ChunkManagerImpl.disable: " + chunkIndex, 400);
      Chunk chunk = findEnabledChunk(chunkIndex);
      if (chunk != null) {
         Logger.log("found enabled chunk w/ order: " + chunkIndex, 400);
         return disableChunk(chunk);
      }
      
      Logger.log("Could not find enabled chunk w/ order: " + chunkIndex, 400);
      return false;
   }

   /**
    * Returns true only when both the clip disable and the file rename or delete succeed.
    */
   public boolean disableChunk(Chunk chunk) {
      Logger.log("ChunkManagerImpl.disable: " + chunk.getIndex(), 400);
      
      // get a handle on the disc file
      File targetFile  = new File(dir, chunk.getPath());
      Logger.log("Location: " + targetFile.getAbsolutePath(), 400);
      
      // disable the clip
      boolean clipDisabled = disableClip(targetFile);
      boolean fileRemoved;

      // downloaded chunks are renamed back to their temp file, the others
      // are deleted and dropped from the index.
      if (chunk.isDownloaded()) {
         File tempFile = chunk.getFile();
         fileRemoved = renameFile(targetFile, tempFile);
      } else {
         fileRemoved = deleteFile(targetFile);
         if (fileRemoved) {
            index.removeChunk(chunk);
         }
      }

      // forget the chunk once its clip is disabled
      if (clipDisabled) {
         // Removal depends only on the clip disable, so a chunk whose file step failed is still
         // dropped from the list.
         enabledChunks.remove(chunk);
      }
      
      boolean result = clipDisabled && fileRemoved;
      Logger.log("Disable " + targetFile.getName() + ", result = " + result, 400);

      return result;
   }
   
   /**
    * Repeats disableChunk's steps inline instead of calling it, because disableChunk removes from
    * enabledChunks and would shift this loop's indices. The list is cleared once afterwards.
    */
   public void disableAndDeleteAllChunks() {
      Logger.log("ChunkManagerImpl.disableAndDeleteAllChunks()", 400);
      
      for (int i = 0, c = enabledChunks.size(); i < c; i++) {
         Chunk chunk = (Chunk) enabledChunks.get(i);

         // get a handle on the disc file
         File targetFile  = new File(dir, chunk.getPath());
         Logger.log("Location: " + targetFile.getAbsolutePath(), 400);
         
         // disable the clip
         boolean clipDisabled = disableClip(targetFile);
         boolean fileRemoved;

         // downloaded chunks are renamed back to their temp file, the others
         // are deleted and dropped from the index.
         if (chunk.isDownloaded()) {
            File tempFile = chunk.getFile();
            fileRemoved = renameFile(targetFile, tempFile);
         } else {
            fileRemoved = deleteFile(targetFile);
            if (fileRemoved) {
               index.removeChunk(chunk);
            }
         }

         boolean result = clipDisabled && fileRemoved;
         Logger.log("Disable " + targetFile.getName() + ", result = " + result, 400);
      }

      enabledChunks.clear();
      
      // finally, disable and delete every file left in the index.
      for (int z = 0, c = index.size(); z < c; z++) {
         Chunk chunk = index.segmentAt(z);
         disableAndDeleteFile(chunk.getFile());
      }

      index.clear();
   }
   
   /**
    * Iterates over a copy because disableChunk removes entries from enabledChunks during the loop.
    */
   public void disableAllChunks() {
      
	   ArrayList allChunks = new ArrayList();
	   
      // copy into the new array
      for (int i = 0, c = enabledChunks.size(); i < c; i++) {
         allChunks.add(enabledChunks.get(i));
      }
      
      Logger.log("disabling " + allChunks.size() + " chunks", 400);
      
      // disable them all
      for (int i = 0, c = allChunks.size(); i < c; i++) {
         Chunk chunk = (Chunk) allChunks.get(i);
         disableChunk(chunk);
      }
      
      allChunks.clear();
   }

   /**
    * Deletes the temp files only, without disabling clips; a chunk leaves the index only if its
    * file was deleted.
    */
   public void deleteDownloadedChunks(SegmentList source) {
      if (source == null) return;
      
      Logger.log("ChunkManagerImpl.deleteDownloadedChunks: " + source.size() + " chunks", 400);
      
      // delete the downloaded file of every chunk in the source and drop it from the index.
      for (int i = 0, c = source.size(); i < c; i++) {
         Chunk chunk = source.segmentAt(i);
         Logger.log("chunk content id: " + chunk.getId() + " order: " + chunk.getIndex(), 400);
         if (deleteFile(chunk.getFile())) {
            index.removeChunk(chunk);
         }
      }
      
   }
   
   public boolean isChunkDownloaded(String contentId, int chunkOrder) {
      return isChunkDownloaded(index, contentId, chunkOrder);
   }
   
   /**
    * Linear scan matching both order and content id, with the id compared case-insensitively.
    */
   public boolean isChunkDownloaded(SegmentList source, String contentId, int chunkOrder) {
      for (int i = 0, count = source.size(); i < count; i++) {
         Chunk chunk = source.segmentAt(i);
         if (chunk.getIndex() == chunkOrder &&
             chunk.getId().equalsIgnoreCase(contentId)) {
            return true;
         }
      }

      return false;
   }
   
   public void resetChunkLimit() {
      index.reset();
   }
   
   /**
    * File.renameTo returns false instead of throwing, so callers must check the result.
    */
   private boolean renameFile(File oldFile, File newFile) {
      boolean result = oldFile.renameTo(newFile);
      Logger.log("Rename " + oldFile.getName() + " to " + newFile.getName() + ", result = " + result, 400);
      return result;
   }
   
   private boolean enableClip(File file) {
      boolean result = vfsManager.enableClip(file.getAbsolutePath());
      Logger.log("Enable " + file.getAbsolutePath() + ", result = " + result, 400);
      
      return result;
   }

   private boolean disableAndDeleteFile(File file) {
      boolean clipDisabled = disableClip(file);
      boolean fileDeleted = deleteFile(file);
      boolean result = clipDisabled && fileDeleted;
      Logger.log("Disable and Delete " + file.getName() + ", result = " + result, 400);
      
      return result;
   }
   
   private boolean disableClip(File file) {
      boolean result = vfsManager.disableClip(file.getAbsolutePath());
      Logger.log("Disable " + file.getName() + ", result = " + result, 400);
      
      return result;
   }

   private boolean deleteFile(File file) {
      // A chunk without a temp file counts as not deleted.
      if (file == null) return false;
      boolean result = file.delete();
      Logger.log("Delete " + file.getName() + ", result = " + result, 400);
      return result;
   }
   
   /**
    * Returns the first chunk in source that matches the content id (ignoring case) and the order,
    * or null.
    */
   private Chunk findDownloadedChunk(SegmentList source, String contentId, int order) {
      // find it in the downloaded list
      for (int i = 0, c = source.size(); i < c; i++) {
         Chunk chunk = source.segmentAt(i);
         if (chunk.getId().equalsIgnoreCase(contentId) &&
             chunk.getIndex() == order) {
            return chunk;
         }
      }
      
      return null;
   }

   private Chunk findEnabledChunk(int chunkOrder) {
      // find it in the enabled list
      for (int i = 0, c = enabledChunks.size(); i < c; i++) {
         Chunk chunk = (Chunk) enabledChunks.get(i);
         if (chunk.getIndex() == chunkOrder) {
            return chunk;
         }
      }
      
      return null;
   }
   
   /**
    * Compares names only, case-insensitively, not full paths, since every enabled file lives under
    * dir.
    */
   private Chunk findEnabledChunkByFile(File file) {
      // find it in the enabled list
      for (int i = 0, c = enabledChunks.size(); i < c; i++) {
         Chunk chunk = (Chunk) enabledChunks.get(i);
         File chunkFile = new File(dir, chunk.getPath());
         if (file.getName().equalsIgnoreCase(chunkFile.getName())) {
            return chunk;
         }
      }
      
      return null;
   }
}
