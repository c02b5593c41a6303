package com.ch999.jiujibase.request;

/**
 * Common base of the repositories that fetch through EvlaZo.
 */
public class BaseRepository {
}
