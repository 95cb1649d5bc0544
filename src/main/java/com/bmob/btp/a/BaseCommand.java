package com.bmob.btp.a;

/**
 * Subclasses set finished once their packet is handled. isFinished reports it.
 */
public abstract class BaseCommand implements Command {

  protected boolean finished;
}
