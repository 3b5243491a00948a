package com.raltatec.wsq.my.userdata

import com.raltatec.wsq.SharedLiveData
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp

/**
 * Each index saves one step of the profile form and maps one-to-one to the fields it sends. An
 * index outside 0..17 matches no branch and does nothing.
 */
suspend fun NewBasicActivity.nextFStep(index: Int) {
    when (index) {
        0 -> {
            // The result of tryAwait is null when the request fails, so the local copy below is
            // updated only after the server accepts the value. The transform object passed in is
            // handed to tryAwait to handle the failure.
            RxHttp
                .postJson("business/account/save-userinfo-page")
                .add("sex", viewModel.sex.value)
                .toAwait<String>()
                .tryAwait(
                    sexTransform(
                        this
                    )
                )?.let {
                    // The field is changed in place on the shared user info. A null form value
                    // leaves the cached field as it was, and so does a missing userInfo.
                    viewModel.sex.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.sex = it1
                    }
                    // Mutating the object in place does not notify observers, so the same instance
                    // is set again to push the change to them.
                    SharedLiveData.instance.userInfo.value?.let { it1 ->
                        SharedLiveData.instance.setUserInfo(
                            it1
                        )
                    }
                }
        }
        // Same save-then-cache pattern as index 0, for the birth field.
        1 -> {
            RxHttp
                .postJson("business/account/save-userinfo-page")
                .add("birth", viewModel.birth.value)
                .toAwait<String>()
                .tryAwait(
                    birthTransform(
                        this
                    )
                )?.let {
                    viewModel.birth.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.birth = it1
                    }
                    SharedLiveData.instance.userInfo.value?.let { it1 ->
                        SharedLiveData.instance.setUserInfo(
                            it1
                        )
                    }
                }
        }
        // Both name parts go in one request, so they are cached together only when that single
        // call succeeds.
        2 -> {
            RxHttp
                .postJson("business/account/save-userinfo-page")
                .add("lastname", viewModel.lastname.value)
                .add("name", viewModel.name.value)
                .toAwait<String>()
                .tryAwait(
                    nameTransform(
                        this
                    )
                )?.let {
                    // The two parts are applied independently, so a null lastname still lets name
                    // be cached.
                    viewModel.lastname.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.lastname =
                            it1
                    }
                    viewModel.name.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.name =
                            it1
                    }
                    // Re-set once after both fields change, so observers see one combined update.
                    SharedLiveData.instance.userInfo.value?.let { it1 ->
                        SharedLiveData.instance.setUserInfo(
                            it1
                        )
                    }
                }
        }
        3 -> {
            RxHttp
                .postJson("business/account/save-userinfo-page")
                .add("jg", viewModel.jg.value)
                .toAwait<String>()
                .tryAwait(
                    jgTransform(
                        this
                    )
                )?.let {
                    viewModel.jg.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.jg = it1
                    }
                    SharedLiveData.instance.userInfo.value?.let { it1 ->
                        SharedLiveData.instance.setUserInfo(
                            it1
                        )
                    }
                }
        }
        4 -> {
            RxHttp
                .postJson("business/account/save-userinfo-page")
                .add(
                    "currentLocation",
                    viewModel.currentLocation.value
                )
                .toAwait<String>()
                .tryAwait(
                    currentLocationTransform(
                        this
                    )
                )?.let {
                    viewModel.currentLocation.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.currentLocation =
                            it1
                    }
                    SharedLiveData.instance.userInfo.value?.let { it1 ->
                        SharedLiveData.instance.setUserInfo(
                            it1
                        )
                    }
                }
        }
        5 -> {
            RxHttp
                .postJson("business/account/save-userinfo-page")
                .add("education", viewModel.education.value)
                .toAwait<String>()
                .tryAwait(
                    educationTransform(
                        this
                    )
                )?.let {
                    viewModel.education.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.education =
                            it1
                    }
                    SharedLiveData.instance.userInfo.value?.let { it1 ->
                        SharedLiveData.instance.setUserInfo(
                            it1
                        )
                    }
                }
        }
        6 -> {
            RxHttp
                .postJson("business/account/save-userinfo-page")
                .add("marriage", viewModel.marriage.value)
                .toAwait<String>()
                .tryAwait(
                    marriageTransform(
                        this
                    )
                )?.let {
                    viewModel.marriage.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.marriage =
                            it1
                    }
                    SharedLiveData.instance.userInfo.value?.let { it1 ->
                        SharedLiveData.instance.setUserInfo(
                            it1
                        )
                    }
                }
        }
        7 -> {
            RxHttp
                .postJson("business/account/save-userinfo-page")
                .add("familyNumber", viewModel.familyNumber.value)
                .toAwait<String>()
                .tryAwait(
                    familyNumberTransform(
                        this
                    )
                )?.let {
                    viewModel.familyNumber.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.familyNumber =
                            it1
                    }
                    SharedLiveData.instance.userInfo.value?.let { it1 ->
                        SharedLiveData.instance.setUserInfo(
                            it1
                        )
                    }
                }
        }
        8 -> {
            RxHttp
                .postJson("business/account/save-userinfo-page")
                .add(
                    "childrenNumber",
                    viewModel.childrenNumber.value
                )
                .toAwait<String>()
                .tryAwait(
                    childrenNumberTransform(
                        this
                    )
                )?.let {
                    viewModel.childrenNumber.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.childrenNumber =
                            it1
                    }
                    SharedLiveData.instance.userInfo.value?.let { it1 ->
                        SharedLiveData.instance.setUserInfo(
                            it1
                        )
                    }
                }
        }
        // Example: "a,b," is sent as "a,b". The value must not be empty, because lastIndex is -1
        // for "" and substring(0, -1) throws before any request is made.
        9 -> {
            // The family members are sent without their last character
            val familyMember =
                viewModel.familyMember.value?.let { value ->
                    value.substring(
                        0,
                        value.lastIndex
                    )
                }
            // Only the request gets the trimmed string. Below, the cache keeps the untrimmed
            // viewModel value.
            RxHttp
                .postJson("business/account/save-userinfo-page")
                .add("familyMember", familyMember)
                .add(
                    "familyMemberOther",
                    viewModel.familyMemberOther.value
                )
                .toAwait<String>()
                .tryAwait(
                    familyMemberTransform(
                        this
                    )
                )?.let {
                    // This stores the full familyMember value, including its last character, as
                    // held in the form.
                    viewModel.familyMember.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.familyMember =
                            it1
                    }
                    // familyMemberOther is cached on its own, so it updates even when familyMember
                    // is null.
                    viewModel.familyMemberOther.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.familyMemberOther =
                            it1
                    }
                    SharedLiveData.instance.userInfo.value?.let { it1 ->
                        SharedLiveData.instance.setUserInfo(
                            it1
                        )
                    }
                }
        }
        10 -> {
            RxHttp
                .postJson("business/account/save-userinfo-page")
                .add(
                    "householdYearIncome",
                    viewModel.householdYearIncome.value
                )
                .toAwait<String>()
                .tryAwait(
                    householdYearIncomeTransform(
                        this
                    )
                )?.let {
                    viewModel.householdYearIncome.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.householdYearIncome =
                            it1
                    }
                    SharedLiveData.instance.userInfo.value?.let { it1 ->
                        SharedLiveData.instance.setUserInfo(
                            it1
                        )
                    }
                }
        }
        // Like index 2, the main value and its "Other" companion go in one request and are cached
        // only together on success.
        11 -> {
            RxHttp
                .postJson("business/account/save-userinfo-page")
                .add("industry", viewModel.industry.value)
                .add(
                    "industryOther",
                    viewModel.industryOther.value
                )
                .toAwait<String>()
                .tryAwait(
                    industryTransform(
                        this
                    )
                )?.let {
                    viewModel.industry.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.industry =
                            it1
                    }
                    viewModel.industryOther.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.industryOther =
                            it1
                    }
                    SharedLiveData.instance.userInfo.value?.let { it1 ->
                        SharedLiveData.instance.setUserInfo(
                            it1
                        )
                    }
                }
        }
        // Same paired pattern as index 11, for occupation category and its free-text companion.
        12 -> {
            RxHttp
                .postJson("business/account/save-userinfo-page")
                .add(
                    "occupationCategory",
                    viewModel.occupationCategory.value
                )
                .add(
                    "occupationCategoryOther",
                    viewModel.occupationCategoryOther.value
                )
                .toAwait<String>()
                .tryAwait(
                    occupationCategoryTransform(
                        this
                    )
                )?.let {
                    viewModel.occupationCategory.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.occupationCategory =
                            it1
                    }
                    viewModel.occupationCategoryOther.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.occupationCategoryOther =
                            it1
                    }
                    SharedLiveData.instance.userInfo.value?.let { it1 ->
                        SharedLiveData.instance.setUserInfo(
                            it1
                        )
                    }
                }
        }
        13 -> {
            RxHttp
                .postJson("business/account/save-userinfo-page")
                .add(
                    "positionType",
                    viewModel.positionType.value
                )
                .toAwait<String>()
                .tryAwait(
                    positionTypeTransform(
                        this
                    )
                )?.let {
                    viewModel.positionType.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.positionType =
                            it1
                    }
                    SharedLiveData.instance.userInfo.value?.let { it1 ->
                        SharedLiveData.instance.setUserInfo(
                            it1
                        )
                    }
                }
        }
        14 -> {
            RxHttp
                .postJson("business/account/save-userinfo-page")
                .add(
                    "positionTitle",
                    viewModel.positionTitle.value
                )
                .toAwait<String>()
                .tryAwait(
                    positionTitleTransform(
                        this
                    )
                )?.let {
                    viewModel.positionTitle.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.positionTitle =
                            it1
                    }
                    SharedLiveData.instance.userInfo.value?.let { it1 ->
                        SharedLiveData.instance.setUserInfo(
                            it1
                        )
                    }
                }
        }
        // The request key is "isHouse", but the cached field is house.
        15 -> {
            RxHttp
                .postJson("business/account/save-userinfo-page")
                .add("isHouse", viewModel.isHouse.value)
                .toAwait<String>()
                .tryAwait(
                    isHouseTransform(
                        this
                    )
                )?.let {
                    // The value goes into house, not a field named isHouse.
                    viewModel.isHouse.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.house =
                            it1
                    }
                    SharedLiveData.instance.userInfo.value?.let { it1 ->
                        SharedLiveData.instance.setUserInfo(
                            it1
                        )
                    }
                }
        }
        // Same key-versus-field split as index 15: "isCar" is sent and car is cached.
        16 -> {
            RxHttp
                .postJson("business/account/save-userinfo-page")
                .add("isCar", viewModel.isCar.value)
                .toAwait<String>()
                .tryAwait(isCarTransform(this))?.let {
                    viewModel.isCar.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.car = it1
                    }
                    SharedLiveData.instance.userInfo.value?.let { it1 ->
                        SharedLiveData.instance.setUserInfo(
                            it1
                        )
                    }
                }
        }
        // The last step uses runCatching instead of tryAwait, so no transform handles a failure. A
        // failed request leaves the screen open and the cache untouched.
        17 -> {
            RxHttp
                .postJson("business/account/save-userinfo-page")
                .add("isPet", viewModel.isPet.value)
                .toAwait<String>()
                .runCatching {
                    // runCatching also catches cancellation of the coroutine, so a cancelled await
                    // lands in the failure path like any other error.
                    await()
                }.onSuccess {
                    // finish() runs before the cache update. The following lines still execute,
                    // because finish() only schedules the activity's closing.
                    finish()
                    // As in the other steps, a null isPet leaves the cached pet field unchanged.
                    viewModel.isPet.value?.let { it1 ->
                        SharedLiveData.instance.userInfo.value?.userInfo?.pet = it1
                    }
                    // This re-set happens after finish(), so observers outside this screen still
                    // receive the final value.
                    SharedLiveData.instance.userInfo.value?.let { it ->
                        SharedLiveData.instance.setUserInfo(
                            it
                        )
                    }
                }
        }
    }
}
