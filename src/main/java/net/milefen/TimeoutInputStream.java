/*
 * Buffered input stream that stops reading after a byte cap, after a thread interrupt, or once a
 * time budget counted from construction runs out. read checks these in that order and trims each
 * request to the bytes still allowed. It then subtracts what the underlying buffered read returned
 * from remaining. reset recomputes the budget from the marked position. wrap reuses a stream that
 * is already this type instead of wrapping it again.
 */
package net.milefen;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

import org.jsoup.helper.Validate;

public final class TimeoutInputStream extends BufferedInputStream {
   /**
    * Sticky: Thread.interrupted clears the thread's flag, so this field keeps every later read
    * returning -1.
    */
   public boolean interrupted;
   public final int limit;
   public final boolean limited;
   public int remaining;
   public long startNanos;
   /**
    * Zero disables the timeout check; no code in this class sets it to anything else.
    */
   public long timeoutNanos = 0L;

   public TimeoutInputStream(InputStream stream, int size, int limit) {
      super(stream, size);
      Validate.isTrue(limit >= 0);
      this.limit = limit;
      this.remaining = limit;
      // A limit of 0 means the stream has no byte cap.
      this.limited = limit != 0;
      this.startNanos = System.nanoTime();
   }

   public static TimeoutInputStream wrap(InputStream stream, int size, int limit) {
      return !(stream instanceof TimeoutInputStream) ? new TimeoutInputStream(stream, size, limit) : (TimeoutInputStream)stream;
   }

   @Override
   public int read(byte[] buffer, int offset, int length) throws IOException {
      if (!this.interrupted && (!this.limited || this.remaining > 0)) {
         boolean wasInterrupted;
         if (Thread.interrupted()) {
            this.interrupted = true;
            wasInterrupted = true;
         } else {
            wasInterrupted = false;
         }

         if (wasInterrupted) {
            return -1;
         } else {
            boolean timedOut;
            if (this.timeoutNanos != 0L) {
               long now = System.nanoTime();
               long start = this.startNanos;
               // Elapsed time is measured from construction, not from the previous read, so a slow
               // but steady stream still runs out of time.
               timedOut = now - start > this.timeoutNanos;
            } else {
               timedOut = false;
            }

            if (timedOut) {
               throw new SocketTimeoutException("Read timeout");
            } else {
               int count = length;
               if (this.limited) {
                  int capped = length;
                  // For example, with remaining 10 and length 4096, at most 10 bytes are
                  // requested.
                  if (length > this.remaining) {
                     capped = this.remaining;
                  }

                  count = capped;
               }

               // a read that times out on the socket yields no bytes instead of failing
               try {
                  count = super.read(buffer, offset, count);
               } catch (SocketTimeoutException e) {
                  count = 0;
               }

               this.remaining -= count;
               return count;
            }
         }
      } else {
         return -1;
      }
   }

   @Override
   public void reset() throws IOException {
      super.reset();
      // markpos is the buffer offset of the mark. For example, a limit of 100 and a mark at 30
      // leave remaining at 70.
      this.remaining = this.limit - this.markpos;
   }
}
