/*
 * Declares image download operations. One Flow reports progress as CollectionCounts. The four
 * suspend-style calls queue normal or priority downloads, or update or save image data for a list
 * of ExpansionCard2; each takes a trailing Continuation that completes with Unit.
 */
package app.network;

import java.util.List;

import app.collection.CollectionCounts;

import flow.Flow;

import model.ExpansionCard2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ImageDownloadService {
    @Nullable
    public Object enqueueDownload(@NotNull String str, @NotNull String str2, @NotNull String str3,
                                  int parkPos, @NotNull Continuation<? super Unit> continuation);

    @NotNull
    Flow<CollectionCounts> observeProgress();

    @Nullable
    Object enqueuePriorityDownload(@NotNull String str, @NotNull String str2, @NotNull String str3,
                                   int priorityIndex, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object updateImages(@NotNull String str, @NotNull List<ExpansionCard2> list, int parkPos,
                        @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object saveImageUrls(@NotNull String str, @NotNull List<ExpansionCard2> list, int parkPos,
                         @NotNull Continuation<? super Unit> continuation);
}
