/*
 * Fetches news through the repository and, only on a successful response, copies each item into a
 * new News with its created date reformatted by getDateInYearMonthDay; failure responses pass
 * through unchanged.
 */
package com.taltato.searcher.features.homescreen.domain

import com.taltato.searcher.features.homescreen.service.dto.News
import com.taltato.searcher.features.homescreen.service.repository.HomeRepository
import com.taltato.searcher.util.ext.getDateInYearMonthDay
import com.skydoves.sandwich.mapSuccess

class LoadNewsUseCase(
    private val homeRepository: HomeRepository
) {

    suspend fun execute() = homeRepository.getNews().mapSuccess {
        arrayListOf<News>().apply {
            // A null body or news list gives an empty list instead of a failure, and a null
            // createdDate stays null; map is used here only for its add side effect.
            data?.news?.map {
                add(
                    News(
                        id = it.id,
                        title = it.title,
                        url = it.url,
                        description = it.description,
                        thumbnailImage = it.thumbnailImage,
                        createdDate = it.createdDate?.getDateInYearMonthDay(),
                        readingTime = it.readingTime,
                    )
                )
            }
        }
    }
}
