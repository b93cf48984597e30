package com.syvero.voicetotext;

/**
 * 语音转文字模块；语音搜索以它的类名作为日志标签
 */
public class VoiceToTextManager {
}
