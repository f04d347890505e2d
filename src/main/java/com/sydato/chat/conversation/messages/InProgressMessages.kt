/*
 * Wraps our outgoing text and image sends as conversation rows. Each read, listener registration
 * and retry goes straight to the wrapped in-progress object, so the row keeps no state of its own.
 */
package com.sydato.chat.conversation.messages

import com.sydato.chat.util.PhotoUploadInProgress
import com.sydato.chat.util.TextMessageInProgress

/** Our text while it is being sent. */
class OurTextMessageInProgress(val inProgress: TextMessageInProgress) {
    val text: String get() = inProgress.text
    fun addListener(listener: TextMessageInProgress.Listener) = inProgress.addListener(listener)
    fun removeListener(listener: TextMessageInProgress.Listener) = inProgress.removeListener(listener)
    fun retry() = inProgress.retry()
}

/** Our image while it uploads. */
class OurImageMessageInProgress(val upload: PhotoUploadInProgress) {
    val image get() = upload.image
    val width: Int get() = upload.width
    val height: Int get() = upload.height
    fun addListener(listener: PhotoUploadInProgress.Listener) = upload.addListener(listener)
    fun removeListener(listener: PhotoUploadInProgress.Listener) = upload.removeListener(listener)
    /**
     * Retry calls send again on the same upload object, so listeners that were added before keep
     * getting its events.
     */
    fun retry() = upload.retry()
}
