/*
 * Reads the name field of its NameTextWatcher, trims surrounding whitespace and passes the result
 * to the presenter. So "  abc " is checked as "abc", and blank input counts as an empty name.
 */
package com.netease.idate.circle.create.fill;

class TrimNameTask implements Runnable {
    final NameTextWatcher owner;

    TrimNameTask(NameTextWatcher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String nameInputString = owner.editText.getText().toString();
        nameInputString = nameInputString.trim();
        owner.presenter.onNameChanged(nameInputString);
    }
}
