package cz.obrirel.emailclient.mailui

import androidx.test.ext.junit.runners.AndroidJUnit4
import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.EmailClientStandIns
import cz.obrirel.emailclient.core.jni.data.NContact
import cz.obrirel.emailclient.utils.contact.FusedContactsProvider
import cz.obrirel.emailclient.utils.contact.InternalContactsProvider
import cz.obrirel.emailclient.utils.contact.NativeContactsProvider
import cz.obrirel.emailclient.write.viewmodel.WriteViewModel
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class WriteTest {
    private val world = EmailClientStandIns.start()
    private val scope = EmailClientApplication.appScope

    @Test
    fun newMessageIsSentToTheServer() {
        val vm = WriteViewModel(
            world.app, scope.obtain(), scope.obtain(), scope.obtain(), scope.obtain(), scope.obtain(),
            FusedContactsProvider(InternalContactsProvider(world.app), NativeContactsProvider(scope.obtain(), scope.obtain())),
            scope.obtain("MainScope"), scope.obtain(), scope.obtain()
        )
        vm.onBind()
        vm.isSent.observeForever { }
        vm.createNewMessage(world.inbox)
        world.waitFor { vm.isDraftCreated }
        vm.setRecipients(listOf(NContact("Eva", "eva@obrirel.cz")))
        vm.setSubject("Quarterly report")

        vm.send()
        world.waitFor { vm.isSent.value == true }
        world.waitFor {
            val all = world.janBox().getJSONArray("messages")
            (0 until all.length()).any { all.getJSONObject(it).optString("subject") == "Quarterly report" && all.getJSONObject(it).optInt("folder") == 262 }
        }
        world.settle()
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun serve() = EmailClientStandIns.serve()
    }
}
