package com.sydato.chat.conversation.messages

import com.sydato.chat.util.PhotoUploadInProgress
import com.twilio.chat.Message

/** A media message; width and height (px) come from its attributes, -1 when unknown. */
abstract class ImageMessage(twilioMessage: Message) : BaseMessage(twilioMessage) {
    val media: Message.Media get() = twilioMessage.media
    val width: Int get() = twilioMessage.attributes.optInt(PhotoUploadInProgress.WIDTH, -1)
    val height: Int get() = twilioMessage.attributes.optInt(PhotoUploadInProgress.HEIGHT, -1)
}

class OurImageMessage(twilioMessage: Message) : ImageMessage(twilioMessage)

class TheirImageMessage(twilioMessage: Message) : ImageMessage(twilioMessage)
