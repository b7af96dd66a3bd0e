/*
 * Single action asking to remove the label represented by a LabelViewModel.
 */
package cz.obrirel.emailclient.emaildetail.view

import cz.obrirel.emailclient.emaildetail.viewmodel.LabelViewModel

interface ILabelViewActions {

    fun removeLabel(labelViewModel: LabelViewModel)
}
