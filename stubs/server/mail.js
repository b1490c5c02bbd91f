// Stand-in for the mail service: parse-server's e-mails (password reset) are appended to .data/mail.log
// instead of being sent. The server runs with .data as its working directory.
const fs = require('fs');

module.exports = {
  sendMail({ to, subject, text }) {
    fs.appendFileSync('mail.log', `To: ${to}\nSubject: ${subject}\n\n${text}\n----\n`);
    return Promise.resolve();
  },
};
