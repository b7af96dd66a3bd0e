/*
 * Holds composable lambdas as object fields that render the account widgets with fixed sample
 * inboxes and no-op click handlers. Each row or group lambda builds its models inline every time
 * it composes. Each of lambda4, lambda6 and lambda8 wraps the lambda declared just before it in a
 * Surface, reading that field only when it composes.
 */
package cz.obrirel.emailclient.preferences.generic.view.widgets

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.inbox.model.InboxAvatarModel
import cz.obrirel.emailclient.preferences.generic.model.InboxAvatarGroupModel

object ComposableSingletonsAccountsWidgetsKt {
  val lambda1: @Composable () -> Unit = @Composable {
    RightArrowIcon()
  }
  
  val lambda2: @Composable () -> Unit = @Composable {
    RightArrowIcon()
  }
  
  /**
   * Every sample Inbox uses id 0, so rows are told apart only by their name strings.
   */
  val lambda3: @Composable () -> Unit = @Composable {
    MainInboxRow(
      avatarModel = InboxAvatarModel(
        inbox = Inbox(
          id = 0,
          name = "test@mail.example"
        )
      ),
      onClick = {},
    )
  }
  
  val lambda4: @Composable () -> Unit = @Composable {
      // Surface gives the bare row a material background and content colour.
      Surface(
        content = lambda3,
      )
  }
  
  val lambda5: @Composable () -> Unit = @Composable {
    SharedInboxRow(
      avatarModel = InboxAvatarModel(
        inbox = Inbox(
          id = 0,
          name = "test@mail.example"
        )
      ),
      onClick = {},
    )
  }
  
  val lambda6: @Composable () -> Unit = @Composable {
      Surface(
        content = lambda5,
      )
  }
  
  /**
   * In this sample the main inbox and all three shared inboxes carry the same id 0.
   */
  val lambda7: @Composable () -> Unit = @Composable {
    InboxGroup(
      inboxGroup = InboxAvatarGroupModel(
        main = InboxAvatarModel(
          inbox = Inbox(
            id = 0,
            name = "test@mail.example"
          )
        ),
        shared = listOf("test1@mail.example", "test2@mail.example", "test3@mail.example").map {
          // One model is built per address, so the group gets three shared entries in list order.
          InboxAvatarModel(
            inbox = Inbox(
              id = 0,
              name = it
            )
          )
        },
      ),
      onClick = {},
    )
  }
  
  val lambda8: @Composable () -> Unit = @Composable {
      Surface(
        content = lambda7,
      )
  }
}
