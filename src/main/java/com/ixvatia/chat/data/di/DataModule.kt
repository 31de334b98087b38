/*
 * Tells Hilt to supply SessionRepositoryImpl wherever SessionRepository is injected from the
 * singleton component. Binds only aliases the implementation, so SessionRepositoryImpl must be
 * injectable on its own.
 */
package com.ixvatia.chat.data.di

import com.ixvatia.chat.data.repository.SessionRepository
import com.ixvatia.chat.data.repository.SessionRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal abstract class DataModule {
    @Binds
    internal abstract fun bindsSessionRepository(
        sessionRepository: SessionRepositoryImpl
    ): SessionRepository
}
