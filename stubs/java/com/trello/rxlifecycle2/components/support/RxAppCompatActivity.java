package com.trello.rxlifecycle2.components.support;

/**
 * Stand-in for rxlifecycle2's support-library RxAppCompatActivity (needs the support library,
 * which is not served): hands on to the served AndroidX release, rxlifecycle3's
 * RxAppCompatActivity.
 */
public abstract class RxAppCompatActivity extends com.trello.rxlifecycle3.components.support.RxAppCompatActivity {
}
