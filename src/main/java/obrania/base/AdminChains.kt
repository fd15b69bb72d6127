/*
 * Builds every admin-panel chain and wraps each one in ChainBlocking with an IsUserAdmin check, so
 * the whole returned list is limited to admins. Statistics, deeplink and translation chains get
 * their collaborators here from Storages.Main.Provider(). basePath only reaches
 * SubmitUnloadUsersChain. Each call to chains() builds new chain and message objects.
 */
package obrania.base

import obrania.all_users_db.SubmitUnloadUsersChain
import obrania.all_users_db.UnloadUsersChain
import obrania.base.chains.BackToAdminPanelChain
import obrania.base.chains.ViewAdminPanelChain
import obrania.deeplinking.DeeplinkPageMessage
import obrania.deeplinking.chain.BeginCreateDeeplinkChain
import obrania.deeplinking.chain.CancelCreatingDeeplink
import obrania.deeplinking.chain.CreateDeeplinkFinalChain
import obrania.deeplinking.chain.DeeplinkPageButton
import obrania.deeplinking.chain.GoToDeeplinkPagesChain
import obrania.deeplinking.chain.GoToNextDeeplinkPage
import obrania.deeplinking.chain.GoToPreviousDeeplinkPage
import obrania.statistic.StatisticMessage
import obrania.statistic.chains.ActionsStat
import obrania.statistic.chains.ActiveUsersChain
import obrania.statistic.chains.AllTimeUsersChain
import obrania.statistic.chains.BackToStatViewing
import obrania.statistic.chains.CancelEnteringDateChain
import obrania.statistic.chains.GoToNextStatPeriod
import obrania.statistic.chains.GoToPreviousStatPeriod
import obrania.statistic.chains.NewComingUsersStat
import obrania.statistic.chains.PointEndDateChain
import obrania.statistic.chains.PointEndDateChainFinal
import obrania.statistic.chains.PointStartDateChain
import obrania.statistic.chains.PointStartDateChainFinal
import obrania.statistic.chains.RealTimeUsersChain
import obrania.statistic.chains.StartViewingStatisticChain
import obrania.statistic.period_time.StatisticsTimePeriod
import obrania.translations.chains.GoToLanguagePack
import obrania.translations.chains.GoToLanguagePacks
import obrania.translations.chains.GoToTranslationsMenu

import chain.blocking.ChainBlocking

import core.BotChains
import core.storage.Storages

/**
 * basePath is the directory prefix for the exported all_users.txt. UnloadAllUsers joins it to the
 * name with plain string concatenation, so it needs a trailing separator.
 */
class AdminChains(private val basePath: String) : BotChains {

    /**
     * Returns one ChainBlocking per listed chain, in list order, because map keeps the order. With
     * the list below, one call gives 28 wrappers.
     */
    override fun chains(): List<ChainBlocking> {
        // StatisticMessage.Base is built as a separate instance 8 times, DeeplinkPageMessage.Base
        // 4 times and StatisticsTimePeriod.Base 3 times. Each instance gets the same provider
        // inputs: the botKey config string with the state and statistics storages, the botKey with
        // stDeeplink, or stStateStorage alone. So botKey is looked up 12 times per call, while
        // this list is being built. It is not looked up again for each update. A new chain that
        // needs these messages must be given its own instance built the same way. The period
        // chains (start, next, previous) each get a StatisticsTimePeriod over stStateStorage.
        val chains = listOf(
            ViewAdminPanelChain(),
            BackToAdminPanelChain(),
            StartViewingStatisticChain(
                StatisticsTimePeriod.Base(
                    Storages.Main.Provider().stStateStorage
                )
            ),
            GoToTranslationsMenu(),
            GoToLanguagePacks(),
            GoToLanguagePack(),
            ActiveUsersChain(
                StatisticMessage.Base(
                    Storages.Main.Provider().stConfig.configValueString("botKey"),
                    Storages.Main.Provider().stStateStorage,
                    Storages.Main.Provider().stStatistics
                )
            ),
            BackToStatViewing(),
            NewComingUsersStat(
                StatisticMessage.Base(
                    Storages.Main.Provider().stConfig.configValueString("botKey"),
                    Storages.Main.Provider().stStateStorage,
                    Storages.Main.Provider().stStatistics
                )
            ),
            ActionsStat(
                StatisticMessage.Base(
                    Storages.Main.Provider().stConfig.configValueString("botKey"),
                    Storages.Main.Provider().stStateStorage,
                    Storages.Main.Provider().stStatistics
                )
            ),
            UnloadUsersChain(),
            SubmitUnloadUsersChain(basePath),
            GoToNextStatPeriod(
                StatisticsTimePeriod.Base(Storages.Main.Provider().stStateStorage),
                StatisticMessage.Base(
                    Storages.Main.Provider().stConfig.configValueString("botKey"),
                    Storages.Main.Provider().stStateStorage,
                    Storages.Main.Provider().stStatistics
                )
            ),
            AllTimeUsersChain(Storages.Main.Provider().stStatistics),
            RealTimeUsersChain(Storages.Main.Provider().stStatistics),
            GoToPreviousStatPeriod(
                StatisticsTimePeriod.Base(Storages.Main.Provider().stStateStorage),
                StatisticMessage.Base(
                    Storages.Main.Provider().stConfig.configValueString("botKey"),
                    Storages.Main.Provider().stStateStorage,
                    Storages.Main.Provider().stStatistics
                )
            ),
            PointStartDateChain(),
            PointStartDateChainFinal(
                StatisticMessage.Base(
                    Storages.Main.Provider().stConfig.configValueString("botKey"),
                    Storages.Main.Provider().stStateStorage,
                    Storages.Main.Provider().stStatistics
                )
            ),
            PointEndDateChain(),
            PointEndDateChainFinal(
                StatisticMessage.Base(
                    Storages.Main.Provider().stConfig.configValueString("botKey"),
                    Storages.Main.Provider().stStateStorage,
                    Storages.Main.Provider().stStatistics
                )
            ),
            CancelEnteringDateChain(
                StatisticMessage.Base(
                    Storages.Main.Provider().stConfig.configValueString("botKey"),
                    Storages.Main.Provider().stStateStorage,
                    Storages.Main.Provider().stStatistics
                )
            ),
            GoToDeeplinkPagesChain(
                DeeplinkPageMessage.Base(
                    Storages.Main.Provider().stConfig.configValueString("botKey"),
                    Storages.Main.Provider().stDeeplink
                )
            ),
            GoToNextDeeplinkPage(
                Storages.Main.Provider().stDeeplink,
                DeeplinkPageMessage.Base(
                    Storages.Main.Provider().stConfig.configValueString("botKey"),
                    Storages.Main.Provider().stDeeplink
                )
            ),
            GoToPreviousDeeplinkPage(
                DeeplinkPageMessage.Base(
                    Storages.Main.Provider().stConfig.configValueString("botKey"),
                    Storages.Main.Provider().stDeeplink
                )
            ),
            BeginCreateDeeplinkChain(),
            CreateDeeplinkFinalChain(Storages.Main.Provider().stDeeplink),
            CancelCreatingDeeplink(
                DeeplinkPageMessage.Base(
                    Storages.Main.Provider().stConfig.configValueString("botKey"),
                    Storages.Main.Provider().stDeeplink
                )
            ),
            DeeplinkPageButton()
        )
        // every admin chain is blocked for users who are not admins
        return chains.map {
            // A new IsUserAdmin over stAdmins is created for each chain. ChainBlocking receives
            // the original chain together with that check, so adding a chain to the list above is
            // enough to make it admin-only. A chain that must stay open to every user cannot go in
            // this list.
            ChainBlocking(it, IsUserAdmin(Storages.Main.Provider().stAdmins))
        }
    }
}
