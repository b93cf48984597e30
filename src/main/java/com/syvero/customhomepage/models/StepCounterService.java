package com.syvero.customhomepage.models;

/**
 * 步数上报服务(step/receive)
 */
public interface StepCounterService {
}
