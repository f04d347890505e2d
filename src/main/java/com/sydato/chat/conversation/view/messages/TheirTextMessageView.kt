/*
 * Shows a text message from another participant, with an optional avatar. After the base text
 * binding, bindObject keeps the sender metadata held in the Twilio member attributes.
 * setAvatarVisible uses that metadata to toggle the avatar and fill it with a picture or a name.
 * Calling it before any bind throws, since userMetadata is lateinit.
 */
package com.sydato.chat.conversation.view.messages

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.sydato.chat.R
import com.sydato.chat.conversation.messages.TheirTextMessage
import com.sydato.chat.util.UserMetadata
import com.sydato.models.util.UserUtil
import com.sydato.ui.component.CircularUserImageView

class TheirTextMessageView(context: Context, attrs: AttributeSet)
    : TextMessageView<TheirTextMessage>(context, attrs) {

    /**
     * Replaced on every bind and holds the sender of the current message.
     */
    private lateinit var userMetadata: UserMetadata

    override fun bindObject(message: TheirTextMessage) {
        super.bindObject(message)

        userMetadata = UserMetadata(message.twilioMessage.member.attributes)
    }

    fun setAvatarVisible(visible: Boolean) {
        with (findViewById(R.id.messageAvatar) as CircularUserImageView) {
            // A hidden avatar is GONE, so it leaves no empty gap.
            setVisibility(if (visible) View.VISIBLE else View.GONE)
        }

        if (visible) {
            userMetadata.let {
                // An avatar that is null or an empty string leads to the name branch.
                if (!it.avatar.isNullOrEmpty()) {
                    with (findViewById(R.id.messageAvatar) as CircularUserImageView) {
                        // The URL goes along with the full name, while the fallback below uses
                        // only the first name.
                        setUrl(it.avatar, UserUtil.getName(it.firstName, it.lastName))
                    }
                }
                else {
                    with (findViewById(R.id.messageAvatar) as CircularUserImageView) {
                        setName(UserUtil.getFirstNameForDisplay(it.firstName, it.lastName))
                    }
                }
            }
        }
    }
}
