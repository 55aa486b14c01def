/*
 * Renders the watchbox tab for the section in root. It picks the matching view model, turns its ui
 * state into loading, error or list content, and draws that with WatchboxStatusViews or
 * WatchboxListView. Parameter change flags are packed into dirty and dirty1, which decide whether
 * the body is skipped and whether each cached effect or callback is rebuilt. Cached values follow
 * one pattern: the value from x is replaced and stored with q when a z or L check reports true or
 * x yields the o30.a.a marker.
 */
package unnamed

// Groups, remembered values and change flags are handled through the composer directly.
fun WatchboxScreen(
    root: WatchboxRootViewState,
    rootModel: WatchboxRootViewModel,
    favorites: CreationViewModel,
    recents: TabsViewModel,
    designs: WatchboxMyDesignsViewModel,
    purchases: FavoritesViewModel,
    openWatchList: String?,
    dialogScrollPosition: Int,
    onWatchface: (String, String?) -> Unit,
    onPremium: () -> Unit,
    onLogin: () -> Unit,
    onCreator: () -> Unit,
    onCreateAi: () -> Unit,
    composer: o30,
    changed: Int
) {
    // Every later call goes through comp, the composer returned by h, not through the composer
    // parameter.
    val comp = composer.h(2038488017)
    // Change flags of the first ten parameters, three bits each
    var dirty = if ((changed and 6) == 0) {
        (if (comp.z(root)) 4 else 2) or changed
    } else {
        // When the caller already set bits in the root slot (mask 6), they are kept as they are
        // and z(root) is not called.
        changed
    }
    // Each slot is checked only when the caller left its bits clear. For rootModel the mask 0x30
    // covers bits 4–5, and z(rootModel) then adds 32 when it reports true or 16 when it reports
    // false.
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (comp.z(rootModel)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (comp.z(favorites)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (comp.z(recents)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (comp.z(designs)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (comp.z(purchases)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        // The nullable String and the Int use L and d instead of z. For example, a true d check
        // sets 8388608, which is bit 23 of the dialogScrollPosition slot.
        dirty = dirty or (if (comp.L(openWatchList)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (comp.d(dialogScrollPosition)) 8388608 else 4194304)
    }
    if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (comp.z(onWatchface)) 67108864 else 33554432)
    }
    if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (comp.z(onPremium)) 536870912 else 268435456)
    }
    // Change flags of the last three parameters
    val dirty1 = (if (comp.z(onLogin)) 4 else 2) or
        (if (comp.z(onCreator)) 32 else 16) or
        (if (comp.z(onCreateAi)) 256 else 128)

    // Skips when no parameter changed since the last composition
    if ((dirty and 0x12492493) == 306783378 && (dirty1 and 0x93) == 146 && comp.i()) {
        // Reached only when bit 0 of dirty is clear, the low flag bit of every slot is set (the 2,
        // 16, 128 … values, giving 0x12492492 and 0x92), and i reports true. dirty1 is always
        // filled from z, whatever changed holds.
        comp.F()
    } else {
        // All four list states are obtained on every run, in this fixed order, whatever the
        // section. One of them becomes activeListState below, and designsListState also feeds the
        // scroll-to-top effect.
        val favoritesListState = aq1.a(comp)
        val recentsListState = aq1.a(comp)
        val purchasesListState = aq1.a(comp)
        val designsListState = aq1.a(comp)
        val section = root.section
        val localHost = comp.k(rv1.a).d()

        // The when has no else, so these four are the sections WatchboxSection offers. Purchases
        // yields the purchases parameter and Favorites yields the favorites one.
        val viewModel: BaseController = when (section) {
            WatchboxSection.Favorites -> favorites
            WatchboxSection.Recents -> recents
            WatchboxSection.Purchases -> purchases
            WatchboxSection.MyDesigns -> designs
        }

        comp.M(-1477948101)
        // ListRefreshEffect is keyed on section, designs, viewModel and localHost, and Vt0.b then
        // receives it together with localHost and viewModel.
        val refreshChanged = comp.z(section) or comp.z(designs) or comp.z(viewModel) or comp.z(localHost)
        var refreshEffect = comp.x()
        val empty = o30.a.a
        if (refreshChanged || refreshEffect === empty) {
            refreshEffect = ListRefreshEffect(localHost, section, designs, viewModel, 1)
            comp.q(refreshEffect)
        }
        comp.U(false)
        Vt0.b(localHost, viewModel, refreshEffect as Function1<*, *>, comp)

        // activeListState follows the same section mapping, so switching section gives the list a
        // different list state.
        val activeListState = when (section) {
            WatchboxSection.Favorites -> favoritesListState
            WatchboxSection.Recents -> recentsListState
            WatchboxSection.Purchases -> purchasesListState
            WatchboxSection.MyDesigns -> designsListState
        }

        val screenState: Any
        val reload: Function0<*>
        // Each branch yields screenState and reload; its outer M and inner M are closed by the two
        // U(false) calls at its end.
        if (section == WatchboxSection.Favorites) {
            comp.M(1429054941)
            val loading = FavoritesUiState.Loading
            // pK0.a gets the view model's uiState value cast to fH2, with Loading as the initial
            // value; its result's value is cast back to FavoritesUiState.
            val uiState = pK0.a(favorites.uiState.value as fH2, loading, comp, 0).value as FavoritesUiState
            // Loading is matched by equality with that initial object, while Error and Content are
            // matched by type. Any other state throws NoWhenBranchMatchedException.
            screenState = when (uiState) {
                loading -> WatchboxListLoading
                is FavoritesUiState.Error -> WatchboxListError
                is FavoritesUiState.Content -> WatchboxListContent(
                    uiState.page,
                    uiState.meta,
                    uiState.isRefreshing,
                    uiState.canLoadMore
                )
                else -> throw NoWhenBranchMatchedException()
            }
            comp.M(-1477915979)
            val reloadChanged = comp.z(favorites)
            var reloadAction = comp.x()
            // FavoritesReload is keyed on favorites alone and becomes reload, which both the error
            // view and CreatorClickAction receive.
            if (reloadChanged || reloadAction === empty) {
                reloadAction = FavoritesReload(favorites, 18)
                comp.q(reloadAction)
            }
            reload = reloadAction as Function0<*>
            comp.U(false)
            comp.U(false)
        } else if (section == WatchboxSection.Recents) {
            comp.M(1429334499)
            val loading = RecentsUiState.Loading
            // Mirrors the favorites branch, using RecentsUiState and RecentsReload keyed on
            // recents.
            val uiState = pK0.a(recents.uiState.value as fH2, loading, comp, 0).value as RecentsUiState
            screenState = when (uiState) {
                loading -> WatchboxListLoading
                is RecentsUiState.Error -> WatchboxListError
                is RecentsUiState.Content -> WatchboxListContent(
                    uiState.page,
                    uiState.meta,
                    uiState.isRefreshing,
                    uiState.canLoadMore
                )
                else -> throw NoWhenBranchMatchedException()
            }
            comp.M(-1477907085)
            val reloadChanged = comp.z(recents)
            var reloadAction = comp.x()
            if (reloadChanged || reloadAction === empty) {
                reloadAction = RecentsReload(recents, 9)
                comp.q(reloadAction)
            }
            reload = reloadAction as Function0<*>
            comp.U(false)
            comp.U(false)
        } else if (section == WatchboxSection.Purchases) {
            comp.M(1429608942)
            // Purchases differs: pK0.c is given the KP2 value with a null initial value and 7, and
            // Loading is matched directly on PurchasesUiState.Loading.
            val uiState = pK0.c(purchases.uiState.value as KP2, null, comp, 0, 7).value as PurchasesUiState
            // Content additionally reports hasNotice, which is true only when notice is non-null.
            screenState = when (uiState) {
                PurchasesUiState.Loading -> WatchboxListLoading
                is PurchasesUiState.Error -> WatchboxListError
                is PurchasesUiState.Content -> WatchboxListContent(
                    uiState.page,
                    uiState.meta,
                    uiState.isRefreshing,
                    uiState.canLoadMore,
                    hasNotice = uiState.notice != null
                )
                else -> throw NoWhenBranchMatchedException()
            }
            comp.M(-1477899627)
            val reloadChanged = comp.z(purchases)
            var reloadAction = comp.x()
            if (reloadChanged || reloadAction === empty) {
                reloadAction = PurchasesReload(purchases, 12)
                comp.q(reloadAction)
            }
            reload = reloadAction as Function0<*>
            comp.U(false)
            comp.U(false)
        } else {
            if (section != WatchboxSection.MyDesigns) {
                // The earlier exhaustive when leaves MyDesigns as the only remaining section; any
                // other value throws what zz.i returns.
                throw zz.i(-1477922736, comp, false)
            }
            comp.M(1429843457)
            val loading = MyDesignsUiState.Loading
            val uiState = pK0.a(designs.uiState.value as fH2, loading, comp, 0).value as MyDesignsUiState
            // Only this branch passes selectedCollectionId and showCreateAi; the other branches
            // rely on WatchboxListContent's defaults for them.
            screenState = when (uiState) {
                loading -> WatchboxListLoading
                is MyDesignsUiState.Error -> WatchboxListError
                is MyDesignsUiState.Content -> WatchboxListContent(
                    uiState.page,
                    uiState.meta,
                    uiState.isRefreshing,
                    uiState.canLoadMore,
                    uiState.selectedCollectionId,
                    uiState.notice != null,
                    uiState.showCreateAi
                )
                else -> throw NoWhenBranchMatchedException()
            }
            comp.M(-1477890605)
            val reloadChanged = comp.z(designs)
            var reloadAction = comp.x()
            if (reloadChanged || reloadAction === empty) {
                reloadAction = DesignsReload(designs, 12)
                comp.q(reloadAction)
            }
            reload = reloadAction as Function0<*>
            comp.U(false)
            comp.U(false)
        }

        // scrollToTop always comes from designs.scrollEvents, and ScrollToTopEffect is built with
        // designsListState whatever section is shown. The effect is rebuilt only when
        // L(designsListState) reports true, and it runs keyed on scrollToTop.
        val scrollToTop = (pK0.c(designs.scrollEvents, null, comp, 0, 7).value as ScrollEventState).scrollToTop
        comp.M(-1477885204)
        val scrollChanged = comp.L(designsListState)
        var scrollEffect = comp.x()
        if (scrollChanged || scrollEffect === empty) {
            scrollEffect = ScrollToTopEffect(designsListState, null)
            comp.q(scrollEffect)
        }
        comp.U(false)
        Vt0.e(comp, scrollToTop, scrollEffect as Function2<*, *, *>)

        // content is null for the loading and error states, so the id list below is then empty.
        val content = screenState as? WatchboxListContent
        val selection = WatchboxSelections.of(root)
        // Ids of the listed watchfaces that belong to the content's collection
        val collectionId = content?.collectionId
        // Example: with collectionId c and a page holding one non-Card item and three Card items
        // whose watchface collections are c, d and c, the result is the first and third Card's
        // watchface ids, in page order.
        val watchfaceIds = if (content != null && collectionId != null) {
            content.page.items
                .filterIsInstance<WatchboxListItem.Card>()
                .filter { it.entry.watchface.collection.id == collectionId }
                .map { it.entry.watchface.id }
        } else {
            emptyList()
        }

        val selectionMode = root.isSelectionMode
        comp.M(-1477868623)
        // SelectionSyncEffect is keyed on section, rootModel, root and watchfaceIds, and Vt0.f
        // runs it keyed on section, watchfaceIds and selectionMode.
        val syncChanged = comp.z(section) or comp.z(rootModel) or comp.z(root) or comp.z(watchfaceIds)
        var syncEffect = comp.x()
        if (syncChanged || syncEffect === empty) {
            syncEffect = SelectionSyncEffect(section, rootModel, root, watchfaceIds, null)
            comp.q(syncEffect)
        }
        comp.U(false)
        Vt0.f(section, watchfaceIds, selectionMode, syncEffect as Function2<*, *, *>, comp)

        comp.M(-1477862092)
        val observeChanged = comp.z(section) or comp.z(rootModel)
        var observeEffect = comp.x()
        if (observeChanged || observeEffect === empty) {
            // SectionObserverEffect is rebuilt only for a new section or rootModel; Vt0.b runs it
            // keyed on rootModel and section.
            observeEffect = SectionObserverEffect(4, section, rootModel)
            comp.q(observeEffect)
        }
        comp.U(false)
        Vt0.b(rootModel, section, observeEffect as Function1<*, *>, comp)

        comp.M(-1477853125)
        var savedIndex = comp.x()
        // savedIndex has no keys. It is created from dialogScrollPosition only when x yields the
        // marker, so later values of dialogScrollPosition do not replace it here.
        if (savedIndex === empty) {
            savedIndex = l42(dialogScrollPosition)
            comp.q(savedIndex)
        }
        val scrollIndex = savedIndex as qO1
        comp.U(false)
        comp.M(-1477850255)
        // Example: when the caller left the dialogScrollPosition slot clear and d reported true,
        // that slot (mask 0x1c00000) reads 8388608 and the effect is rebuilt. A changed
        // activeListState also rebuilds it.
        val positionChanged = ((dirty and 0x1c00000) == 8388608) or comp.L(activeListState)
        var positionEffect = comp.x()
        if (positionChanged || positionEffect === empty) {
            positionEffect = ScrollPositionEffect(dialogScrollPosition, activeListState, scrollIndex, null)
            comp.q(positionEffect)
        }
        comp.U(false)
        // ScrollPositionEffect gets dialogScrollPosition, the active list state and scrollIndex,
        // and Vt0.e runs it keyed on dialogScrollPosition.
        Vt0.e(comp, dialogScrollPosition, positionEffect as Function2<*, *, *>)

        // Loading and error are compared by equality; the error view receives section and reload.
        if (screenState == WatchboxListLoading) {
            comp.M(-1477842816)
            WatchboxStatusViews.loading(null, comp, 0)
            comp.U(false)
        } else if (screenState == WatchboxListError) {
            comp.M(-1477840751)
            WatchboxStatusViews.error(section, reload, null, comp, 0)
            comp.U(false)
        } else {
            if (screenState !is WatchboxListContent) {
                throw zz.i(-1477841558, comp, false)
            }
            comp.M(1431759350)
            val localService = comp.k(d40.l_2) as SZ0
            val page = screenState.page
            // Purchases is shown with WatchboxListType.Favorites.
            val listType = when (section) {
                WatchboxSection.Favorites -> WatchboxListType.Favorites
                WatchboxSection.Recents -> WatchboxListType.Recents
                WatchboxSection.MyDesigns -> WatchboxListType.MyDesigns
                WatchboxSection.Purchases -> WatchboxListType.Favorites
            }
            // With no selection from WatchboxSelections.of, the list sees an inactive selection,
            // no selected ids and not all selected.
            val selectionActive = selection != null && selection.isSelectionActive()
            val selectedIds = selection?.selectedIds?.toSet() ?: emptySet()
            val allSelected = selection != null && selection.isAllSelected()

            comp.M(-1477778797)
            // Toggling items is only offered while selecting
            val onToggle: Function1<*, *>?
            if (selection != null && selectionMode) {
                comp.M(-1477777412)
                val toggleChanged = comp.z(selection) or comp.z(localService) or comp.z(rootModel) or comp.z(section)
                var toggle = comp.x()
                if (toggleChanged || toggle === empty) {
                    toggle = SelectionToggle(selection, localService, rootModel, section, 1)
                    comp.q(toggle)
                }
                onToggle = toggle as Function1<*, *>
                comp.U(false)
            } else {
                onToggle = null
            }
            comp.U(false)

            val listModifier = z0.z(tL1.a.a, "watchbox_active_list")

            comp.M(-1477800676)
            // The onWatchface slot of dirty (mask 0xe000000) must read exactly 67108864, the value
            // set when z(onWatchface) reported true, for that parameter alone to rebuild the click
            // action.
            val clickChanged = comp.z(selection) or comp.z(rootModel) or comp.z(section) or comp.z(screenState) or
                ((dirty and 0xe000000) == 67108864)
            var click = comp.x()
            if (clickChanged || click === empty) {
                click = WatchfaceClickAction(selection, rootModel, section, screenState, onWatchface)
                comp.q(click)
            }
            val onClick = click as Function1<*, *>
            comp.U(false)

            comp.M(-1477766631)
            // The same rule applies to onCreator in dirty1, where mask 0x70 must read 32. A new
            // reload also rebuilds CreatorClickAction.
            val creatorChanged = comp.z(screenState) or comp.z(section) or comp.z(root) or
                ((dirty1 and 0x70) == 32) or comp.L(reload)
            var creatorClick = comp.x()
            if (creatorChanged || creatorClick === empty) {
                creatorClick = CreatorClickAction(screenState, section, root, onCreator, reload)
                comp.q(creatorClick)
            }
            val onCreatorClick = creatorClick as Function1<*, *>
            comp.U(false)

            comp.M(-1477746202)
            // onPremium counts as changed when its dirty slot reads 536870912, and onLogin when
            // dirty1's lowest slot reads 4.
            val lockedChanged = comp.z(screenState) or comp.z(root) or
                ((dirty and 0x70000000) == 536870912) or ((dirty1 and 0xe) == 4)
            var lockedClick = comp.x()
            if (lockedChanged || lockedClick === empty) {
                lockedClick = LockedItemAction(screenState, root, onPremium, onLogin, 1)
                comp.q(lockedClick)
            }
            val onLockedClick = lockedClick as Function1<*, *>
            comp.U(false)

            // The last two flags forward only two slots, each shifted up three bits:
            // openWatchList's bits 19–21 become 22–24, and onCreateAi's bits 7–9 of dirty1 become
            // 10–12. Every other parameter is passed with clear flags.
            WatchboxListView.show(
                page,
                screenState.meta,
                activeListState,
                listType,
                selectionActive,
                selectedIds,
                allSelected,
                openWatchList,
                reload,
                onClick,
                listModifier,
                onToggle,
                screenState.showCreateAi,
                onCreateAi,
                onCreatorClick,
                onLockedClick,
                comp,
                (dirty shl 3) and 0x1c00000,
                (dirty1 shl 3) and 0x1c00
            )
            comp.U(false)
        }
    }
    // Runs this function again when its scope is invalidated
    val scope = comp.W()
    // The restart lambda receives the caller's original changed value, not dirty.
    if (scope != null) {
        scope.d = WatchboxScreenRestart(
            root,
            rootModel,
            favorites,
            recents,
            designs,
            purchases,
            openWatchList,
            dialogScrollPosition,
            onWatchface,
            onPremium,
            onLogin,
            onCreator,
            onCreateAi,
            changed
        )
    }
}
