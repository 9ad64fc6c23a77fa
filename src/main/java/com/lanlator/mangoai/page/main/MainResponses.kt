/*
 * Short names for the DataResult types of the ad count, scan config and problem-solve replies,
 * each with a nullable payload.
 */
package com.lanlator.mangoai.page.main

import com.lanlator.mangoai.page.main.data.ProblemSolveResult
import unnamed.DataResult
import unnamed.ScanRequest

/** What MainRepository's calls give back. */
typealias AdsCountResponse = DataResult<Any?>
typealias PixConfigResponse = DataResult<ScanRequest?>
typealias ProblemSolveResponse = DataResult<ProblemSolveResult?>
