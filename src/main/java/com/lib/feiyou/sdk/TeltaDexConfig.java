package com.lib.feiyou.sdk;

/**
 * The game's configuration handed to initApplication; nothing is read from it yet.
 */
public class TeltaDexConfig {
}
