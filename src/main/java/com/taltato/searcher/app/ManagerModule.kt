/*
 * Koin module that registers the session, rating and in-app review managers as singletons, so each
 * is created on first request and then shared.
 */
package com.taltato.searcher.app

import android.content.Context
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.features.rating.RatingManager
import org.koin.dsl.module

val managerModule = module {
    fun provideReviewManager(
        context: Context,
    ): ReviewManager {
        // The review manager comes from the Play Core factory, using the Context that the
        // container resolves.
        return ReviewManagerFactory.create(context)
    }

    single {
        SessionManager()
    }

    single {
        RatingManager()
    }

    single {
        provideReviewManager(get())
    }
}
