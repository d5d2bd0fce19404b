package util

/**
 * A failed ad load: the network's code, a message naming the module, and the module id. Thrown or returned in
 * place of an AdHolder.
 */
class AdError(val code: Int, val errorMsg: String, val moduleId: String) : Exception(errorMsg)
