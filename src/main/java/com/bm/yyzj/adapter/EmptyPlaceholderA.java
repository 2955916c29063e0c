/*
 * Package-private class with no fields and no methods.
 */
package com.bm.yyzj.adapter;

class EmptyPlaceholderA
{
}
