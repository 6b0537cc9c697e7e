/*
 * Dialog event fixed to the COMMENT type that carries the ad it concerns.
 */
package com.taltato.searcher.features.search.ui

import com.taltato.searcher.data.adData.AdModel

class CommentDialogEvent(val adModel: AdModel): DialogEvent(DialogType.COMMENT)
