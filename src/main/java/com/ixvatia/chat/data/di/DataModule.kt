package com.ixvatia.chat.data.di

import com.ixvatia.chat.data.repository.SessionRepository
import com.ixvatia.chat.data.repository.SessionRepositoryImpl
import e00.h_2
import g00.e_2
import v00.a_2

@h_2
@e_2(a_2::class)
internal abstract class DataModule {
    /**
     * Requests for SessionRepository receive the SessionRepositoryImpl instance.
     */
    @e00.a_2
    internal abstract fun bindsSessionRepository(
        sessionRepository: SessionRepositoryImpl
    ): SessionRepository
}
