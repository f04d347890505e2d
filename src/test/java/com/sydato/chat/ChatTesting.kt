package com.sydato.chat

import android.app.Activity
import com.sydato.android.RunApp
import com.sydato.android.home.waitUntil
import com.sydato.models.User
import com.sydato.persistence.util.GlobalsUtil
import com.sydato.stubserver.ChatRoutes
import com.sydato.stubserver.StubServer
import com.twilio.chat.CallbackListener
import com.twilio.chat.Channel
import com.twilio.chat.ChatClient
import com.twilio.chat.Message
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Ann (42) signed in; Bob (77) and Cy (78) are users chat knows. */
fun chatServer(): StubServer {
    val server = StubServer()
    ChatRoutes.of(server).apply {
        signIn("42")
        addUser("42", "Ann", "Lee", null)
        addUser("77", "Bob", "Stone", null)
        addUser("78", "Cy", "Young", null)
    }
    GlobalsUtil.CURRENT_USER = User(42, "Ann", "Lee")
    return server
}

/** The app started from its launcher, pointed at the server. */
fun launchApp(server: StubServer): Activity = RunApp.launch(server).get()

/** A channel with these members, as the app's server makes it. */
fun StubServer.channel(vararg identities: String): String {
    val service = ChatRoutes.of(this).service
    val sid = service.createChannel()
    val names = mapOf("42" to "Ann\",\"last_name\":\"Lee", "77" to "Bob\",\"last_name\":\"Stone", "78" to "Cy\",\"last_name\":\"Young")
    identities.forEach { service.addMember(sid, it, "{\"first_name\":\"${names[it]}\"}") }
    return sid
}

/** Starts, as a real activity, the screen the activity has just asked for. */
fun <T : Activity> Activity.followController(type: Class<T>): ActivityController<T> =
    Robolectric.buildActivity(type, shadowOf(this).nextStartedActivity.also { check(it.component!!.className == type.name) }).setup()

fun <T : Activity> Activity.follow(type: Class<T>): T = followController(type).get()

/** Another user's app: its chat client, connected to the same chat service. */
fun otherUser(identity: String): ChatClient {
    var client: ChatClient? = null
    ChatClient.create(RuntimeEnvironment.getApplication(), identity, object : CallbackListener<ChatClient>() {
        override fun onSuccess(result: ChatClient) {
            client = result
        }
    })
    waitUntil { client != null }
    return client!!
}

/** The channel as the client sees it. */
fun ChatClient.channel(sid: String): Channel {
    var channel: Channel? = null
    channels.getChannel(sid, object : CallbackListener<Channel>() {
        override fun onSuccess(result: Channel) {
            channel = result
        }
    })
    waitUntil { channel != null }
    return channel!!
}

/** Sends a message as this client's user and waits until the service has it. */
fun ChatClient.send(sid: String, options: Message.Options): Message {
    var sent: Message? = null
    channel(sid).messages.sendMessage(options, object : CallbackListener<Message>() {
        override fun onSuccess(result: Message) {
            sent = result
        }
    })
    waitUntil { sent != null }
    return sent!!
}
